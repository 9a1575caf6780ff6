/*
 * Feed adapter built for FeedFragment that turns adapter callbacks into calls on the fragment,
 * mostly through its static accessors. Sharing calls m2 then t2, a cancelled share calls v2, and
 * the empty and filled states go to F2 and u2. applyPostState first records the post with n2, then
 * asks the like presenter from j2 for likes, shares or tagged friends. A post detail opens only
 * when the fragment's context is a HomeFeedActivity.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.Page;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.HomeFeedActivity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.util.Utils;

import io.realm.RealmResults;

import java.util.ArrayList;

class FeedFragment$9 extends MyFeedAdapter {
  final FeedFragment fragment;

  FeedFragment$9(FeedFragment fragment, TempFeedView view, RealmResults results, AppCompatActivity activity, RecyclerView.AdapterDataObserver observer) {
    super(view, results, activity, observer);
    this.fragment = fragment;
  }

  @Override
  public void showEmptyView() {
    // The adapter's constructor calls this before the fragment is set here.
    if (this.fragment != null) {
      this.fragment.F2();
    }
  }

  @Override
  public void showVideo(PicVideo imageDetail) {}

  @Override
  public void shareToOtherApps(Post post) {
    // m2 receives the post before t2 runs. t2 takes only the fragment, so the order of these two
    // calls matters.
    FeedFragment.m2(this.fragment, post);
    FeedFragment.t2(this.fragment);
  }

  @Override
  public void onShareCancelled() {
    FeedFragment.v2(this.fragment);
  }

  @Override
  public void applyPostState(Post post, int type) {
    // Record the post before loading, because the results come back asynchronously through the
    // like presenter.
    FeedFragment.n2(this.fragment, post);
    // For example, type 1 loads likes and type 2 loads shares. Any type other than 1, 2 or 3 only
    // records the post through n2.
    if (type == 1) {
      FeedFragment.j2(this.fragment).loadLikes(post.getPostId());
    } else if (type == 2) {
      FeedFragment.j2(this.fragment).loadShares(post.getPostId());
    } else if (type == 3) {
      // A null list or an empty list of tagged names, such as a post with no tags, means this call
      // sets no like adapter.
      if (post.getTaggedConnectsNames() != null && post.getTaggedConnectsNames().size() > 0) {
        ArrayList result = FeedFragment.j2(this.fragment).markFriends(post.getTaggedConnectsNames());
        // Tapping a user opens ProfileDetailsActivity, passing the user serialized to JSON by
        // Gson.
        LikeAdapter likeAdapter = new LikeAdapter<User>(this.fragment.getContext(), result) {
          @Override
          public void onUserClicked(User user) {
            SoulBookApplication.getInstance().launchActivity(FeedFragment$9.this.fragment.getActivity(),ProfileDetailsActivity.class,new Gson().toJson(user));
          }
        };
        this.fragment.setLikeAdapter(likeAdapter);
      }
    }
  }

  @Override
  public void openPostDetail(Post post) {
    // A null context, or one that is not a HomeFeedActivity, means the call has no effect.
    if (FeedFragment.h2(this.fragment) != null) {
      if (FeedFragment.h2(this.fragment) instanceof HomeFeedActivity) {
        ((HomeFeedActivity)FeedFragment.h2(this.fragment)).showPost(post);
      }
    }
  }

  @Override
  public void showItems() {
    // Like showEmptyView, this guards calls made before the fragment field is assigned.
    if (this.fragment != null) {
      FeedFragment.u2(this.fragment);
    }
  }

  @Override
  public void followPage(Page page) {
    // Opens the page through Utils.openPage with the fragment's current activity.
    Utils.openPage(this.fragment.getActivity(),page);
  }
}
