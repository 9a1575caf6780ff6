/*
 * Feed adapter subclass bound to one fragment, built by showStoredPosts over the stored posts
 * along with an observer that shows the list when rows are inserted. It turns the adapter's
 * callbacks into calls on the fragment: sharing, opening a post, listing likes, shares or tags,
 * following a page, appealing, and empty or filled lists. Most go through the fragment's static
 * accessors, since pendingPost, selectedPost, appContext and likePresenter are private there.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.Page;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.HomeFeedActivity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import io.realm.RealmResults;

import java.util.ArrayList;

class FeedListFragment$7 extends MyFeedAdapter {
 final FeedListFragment fragment;

 FeedListFragment$7(FeedListFragment fragment, TempFeedView view, RealmResults results, AppCompatActivity activity, RecyclerView.AdapterDataObserver observer) {
 super(view, results, activity, observer);
 this.fragment = fragment;
 }

 @Override
 public void shareToOtherApps(Post post) {
 // The post is recorded first because requestShare may only ask for storage permissions; the share
 // then runs later from the permission result, using this recorded post.
 FeedListFragment.setPendingPost(this.fragment, post);
 FeedListFragment.requestShare(this.fragment);
 }

 @Override
 public void openPostDetail(Post post) {
 // getAppContext is called again for each check; when the context is neither activity type, or null, the tap
 // does nothing.
 if (FeedListFragment.getAppContext(this.fragment) != null && FeedListFragment.getAppContext(this.fragment) instanceof PageDetailActivity) {
 ((PageDetailActivity)FeedListFragment.getAppContext(this.fragment)).showPost(post);
 } else if (FeedListFragment.getAppContext(this.fragment) != null && FeedListFragment.getAppContext(this.fragment) instanceof HomeFeedActivity) {
 ((HomeFeedActivity)FeedListFragment.getAppContext(this.fragment)).showPost(post);
 }

 }

 @Override
 public void onShareCancelled() {
 // Clearing pendingAction as well means a permission result arriving afterwards returns early and
 // shares nothing.
 FeedListFragment.clearPendingShare(this.fragment);
 }

 @Override
 public void showVideo(PicVideo video) {
 }

 @Override
 public void showLoading() {
 // With no activity, or inside HomeFeedActivity, no progress shows; every other host gets the
 // fragment's progress bar.
 if (this.fragment.getActivity() != null && !(this.fragment.getActivity() instanceof HomeFeedActivity)) {
 this.fragment.showProgress();
 }

 }

 @Override
 public void followPage(Page page) {
 Utils.openPage(this.fragment.getActivity(), page);
 }

 @Override
 public void applyPostState(Post post, int type) {
 // setSelectedPost runs first, for every type, before the list for that type is loaded.
 FeedListFragment.setSelectedPost(this.fragment, post);
 // Type 1 asks the like presenter for likes and type 2 for shares, both by post id; type 3 builds
 // the list here only when the post has tagged names, and any other value just records the post.
 if (type == 1) {
 FeedListFragment.getLikePresenter(this.fragment).loadLikes(post.getPostId());
 } else if (type == 2) {
 FeedListFragment.getLikePresenter(this.fragment).loadShares(post.getPostId());
 } else if (type == 3 && post.getTaggedConnectsNames() != null && post.getTaggedConnectsNames().size() > 0) {
 // markFriends turns the tagged names into the list; a tap on a row launches the profile screen
 // with that user serialised to JSON by Gson.
 ArrayList list = FeedListFragment.getLikePresenter(this.fragment).markFriends(post.getTaggedConnectsNames());
 LikeAdapter likeAdapter = new LikeAdapter<User>(this.fragment.getContext(), list) {
 @Override
 public void onUserClicked(User user) {
 SoulBookApplication.getInstance().launchActivity(FeedListFragment$7.this.fragment.getActivity(), ProfileDetailsActivity.class, (new Gson()).toJson(user));
 }
 };
 // This opens the likes sheet at once, using the post recorded just above as its selected post.
 this.fragment.setLikeAdapter(likeAdapter);
 }

 }

 @Override
 public void appealPost(String postId) {
 (new PostServiceRequestInitiator(this.fragment.getActivity())).appealPost(postId);
 // A new request initiator is made for each appeal, and the thanks alert shows as soon as that
 // call returns.
 AppDialog.showAlert(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.thanks_for_appealing));
 }

 // The adapter's constructor calls these two before the fragment is set here; the fragment then
 // shows the list or the empty message itself once the feed arrives.
 @Override
 public void showEmptyView() {
 if (this.fragment != null) {
 this.fragment.showNoPosts();
 }
 }
 @Override
 public void showItems() {
 if (this.fragment != null) {
 FeedListFragment.showData(this.fragment);
 }
 }
}
