package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.providers.PostProvider;
import com.google.firebase.perf.FirebasePerformance;
import com.pelrovex.soulbook.feedpost.adapter.LayoutManagerImpl;
import com.pelrovex.soulbook.util.ShareHandler;
import com.pelrovex.soulbook.util.TimeUtils;
import in.dorvavio.mobile.R;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;
import java.util.Date;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvavio.model.Post;
import com.google.firebase.perf.metrics.Trace;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.constants.FeedType;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener$View;
import com.pelrovex.soulbook.feedpost.presenter.PostLikePresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostsListPresentor;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;
import com.pelrovex.soulbook.views.NoDataView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FeedListFragment extends BaseFragment implements TempFeedView, GetLikeListener$View {

    RelativeLayout rootLayout;
    ProgressBar progressBar;
    ProgressBar pageProgressBar;
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    NoDataView noDataView;
    PostsListPresentor postsPresenter;
    MyFeedAdapter feedAdapter;
    private PostLikePresenter likePresenter;
    boolean refreshing;
    Trace trace;
    FeedType feedType;
    String feedKey;

    private Context appContext;
    private Post selectedPost;
    private Post pendingPost = null;
    /**
     * Both entries come from the value table and are checked together by checkPermissions.
     */
    private String[] permissions = {ValueLookup.get("104"), ValueLookup.get("105")};
    private int permissionRequestCode;
    private String pendingAction;
    /** Open while the feed's stored posts are listed. */
    private Realm realm;

    public FeedListFragment() {
        // The request code is picked from the value table.
        int get = ValueLookup.get(449);
        // A negative table value yields 12, zero yields 98 and any positive value yields 168; the
        // code is passed to requestPermissions and comes back in onRequestPermissionsResult.
        permissionRequestCode = get >= 0 ? get != 0 ? 168 : 98 : 12;
        pendingAction = null;
    }

    /**
     * Shows the message in place of the list (shown true), or the list.
     */
    private void setNoDataShown(boolean shown, String message) {
        noDataView.setText(message);
        noDataView.setVisibility(shown ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * Requests only the permissions not yet granted, in one call, and returns true only when every
     * listed permission is already granted; an empty array returns true without a request.
     */
    private boolean checkPermissions(Activity activity, String... permissionsArray) {
        List<String> permissions = new ArrayList<>();
        for (String appPermission : permissionsArray) {
            if (ContextCompat.checkSelfPermission(activity, appPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(appPermission);
            }
        }
        // When something is missing, false tells the caller to wait for onRequestPermissionsResult
        // instead of going ahead.
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]),
                    permissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Static accessors let the helper classes reach private state of this fragment.
     */
    static Context getAppContext(FeedListFragment fragment) {
        return fragment.appContext;
    }

    static PostLikePresenter getLikePresenter(FeedListFragment fragment) {
        return fragment.likePresenter;
    }

    static SwipeRefreshLayout getSwipeRefreshLayout(FeedListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    /** Records the post to be shared to other apps. */
    static void setPendingPost(FeedListFragment fragment, Post post) {
        fragment.pendingPost = post;
    }

    /** Records the post whose likes, shares or tags are shown. */
    static void setSelectedPost(FeedListFragment fragment, Post post) {
        fragment.selectedPost = post;
    }

    static void clearPendingShare(FeedListFragment fragment) {
        fragment.pendingPost = null;
        fragment.pendingAction = null;
    }

    /** Shares the recorded post once storage may be used, else asks for it first. */
    static void requestShare(FeedListFragment fragment) {
        fragment.pendingAction = "share";
        if (fragment.checkPermissions(fragment.getActivity(), fragment.permissions)) {
            fragment.sharePendingPost();
        }
    }

    static void showData(FeedListFragment fragment) {
        fragment.showData();
    }

    /** Finds the views and sets up the list, its paging, the pull to refresh and the retry tap. */
    private View setUpViews(View view) {
        rootLayout = view.findViewById(R.id.rootLayout);
        progressBar = view.findViewById(R.id.progressBar);
        pageProgressBar = view.findViewById(R.id.pageProgressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        noDataView = view.findViewById(R.id.noDataView);
        LayoutManagerImpl layoutManager = new FeedListFragment$1(this, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnFlingListener(new FeedListFragment$2(this, layoutManager));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        noDataView.setOnClickListener(new FeedListFragment$4(this));
        return view;
    }

    private void showData() {
        hideProgressViews();
        setNoDataShown(feedAdapter == null || feedAdapter.getItemCount() == 0, getString(R.string.no_posts));
    }

    /** Shares the recorded post's text and link to another app. */
    private void sharePendingPost() {
        if (pendingPost != null && getActivity() != null) {
            String link = pendingPost.getLink();
            new ShareHandler(getActivity()).share(link == null || link.isEmpty() ? pendingPost.getText() : pendingPost.getText() + "\n" + link);
        }
        pendingPost = null;
        pendingAction = null;
    }

    /** Loads the feed's first page from the server, as a refresh of the stored posts. */
    private void loadFirstPage() {
        if (trace == null) {
            trace = FirebasePerformance.getInstance().newTrace("feed_load");
            trace.start();
        }
        showProgress();
        reloadFeed();
    }

    /** Shows the feed of this type (and user or page key) once the list is laid out. */
    public void openFeed(FeedType type, String key) {
        feedType = type;
        feedKey = key;
        new Handler(Looper.getMainLooper()).post(new FeedListFragment$5(this, type, key));
    }

    /** Reloads the feed's first page; stored posts the server no longer lists go when it arrives. */
    public void reloadFeed() {
        refreshing = true;
        postsPresenter.loadFeedFromApi(feedType, feedKey);
    }

    @Override
    public FeedListAdapter getFeedAdapter() {
        return feedAdapter;
    }

    @Override
    public void setLikeAdapter(LikeAdapter adapter) {
        showLikesSheet(adapter);
    }

    @Override
    public void hideLoading() {
        hideProgressViews();
    }

    @Override
    public void onPostDeleted(String userId, String postId) {
        new PostProvider().deleteById(postId);
        showData();
    }

    @Override
    public void updatePost(Post post) {
        new PostProvider().save(post);
    }

    /** Also told when a page comes back empty: a feed loaded again from its start then has no posts. */
    public void hideProgress() {
        if (refreshing) {
            refreshing = false;
            deleteStoredPostsNotIn(new ArrayList<>());
            showNoPosts();
        }
        hideProgressViews();
    }

    /** Hides the progress without taking it as an empty first page; a pending reload stays pending. */
    private void hideProgressViews() {
        if (trace != null) {
            trace.stop();
            trace = null;
        }
        progressBar.setVisibility(View.GONE);
        pageProgressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(Exception exception) {
        refreshing = false;
        hideProgress();
        if (feedAdapter == null || feedAdapter.getItemCount() == 0) {
            setNoDataShown(true, getString(R.string.feed_not_loaded));
        } else {
            ErrorCodes.showErrorMessage(getActivity(), exception);
        }
    }

    @Override
    public void showMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    /** The reported user is blocked: the feed is loaded again without their posts. */
    public void onUserReported() {
        reloadFeed();
    }

    @Override
    public void showFeed(ArrayList<Post> posts) {
        if (refreshing) {
            refreshing = false;
            deleteStoredPostsNotIn(posts);
        }
        // The server's posts are being stored: the list shows even before the store's change reaches it.
        hideProgress();
        setNoDataShown(false, getString(R.string.no_posts));
        new Handler(Looper.getMainLooper()).post(new FeedListFragment$8(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            reloadFeed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postsPresenter = new PostsListPresentor(this, getActivity());
        likePresenter = new PostLikePresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setUpViews(inflater.inflate(R.layout.fragment_feed_list, container, false));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        postsPresenter.detachView();
        appContext = null;
        if (realm != null) {
            realm.close();
            RealmInstanceCounter.closeRealm();
            realm = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        postsPresenter.unregisterFeedResultReceiver(context);
        postsPresenter.unregisterDeletePostReceiver(context);
        postsPresenter.unregisterLikePostReceiver(context);
        postsPresenter.unregisterUnLikePostReceiver(context);
        postsPresenter.unregisterReportPostReceiver(context);
        postsPresenter.unregisterReportUsersReceiver(context);
        likePresenter.unregisterLikedByReceiver(context);
        likePresenter.unregisterSharedByReceiver(context);
        if (feedAdapter != null) {
            feedAdapter.pauseVideos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionRequestCode || pendingAction == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                clearPendingShare(this);
                return;
            }
        }
        sharePendingPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        postsPresenter.registerFeedResultReceiver(context);
        postsPresenter.registerDeletePostReceiver(context);
        postsPresenter.registerLikePostReceiver(context);
        postsPresenter.registerUnLikePostReceiver(context);
        postsPresenter.registerReportPostReceiver(context);
        postsPresenter.registerReportUsersReceiver(context);
        likePresenter.registerLikedByReceiver(context);
        likePresenter.registerSharedByReceiver(context);
    }

    @Override
    public PostsListPresentor getFeedPresenter() {
        return postsPresenter;
    }

    /** Loads the page after the last post shown, unless a load is under way. */
    public void loadNextPage() {
        Date last = feedAdapter == null ? null : feedAdapter.getLastItemDate();
        if (last == null || refreshing || pageProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        pageProgressBar.setVisibility(View.VISIBLE);
        postsPresenter.loadFeedWithDate(TimeUtils.getInstance().serverDateFormat.format(last), feedType, feedKey);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** The host scrolled: the video most in view may play. */
    public void autoPlayVisibleVideo() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LayoutManagerImpl) {
            ((LayoutManagerImpl) recyclerView.getLayoutManager()).autoPlayVisibleItem(false);
        }
    }

    /** Lists these stored posts; the list follows their changes. */
    public void showStoredPosts(RealmResults results) {
        feedAdapter = new FeedListFragment$7(this, this, results, (AppCompatActivity) getActivity(), new FeedListFragment$6(this));
        recyclerView.setAdapter(feedAdapter);
        loadFirstPage();
    }

    /** The stored posts of the feed, newest first: a user's (MINE, FRIEND), a page's (SITE) or all. */
    public void loadStoredPosts(FeedType type) {
        if (realm == null) {
            realm = RealmInstanceCounter.openRealm();
        }
        RealmQuery<Post> query = realm.where(Post.class);
        if (type == FeedType.MINE || type == FeedType.FRIEND) {
            query = query.equalTo("createdBy", feedKey);
        } else if (type == FeedType.SITE) {
            query = query.equalTo("siteId", feedKey);
        }
        showStoredPosts(query.sort("createdAt", Sort.DESCENDING).findAll());
    }

    /** Shows who liked, shared or is tagged in the selected post. */
    public void showLikesSheet(LikeAdapter adapter) {
        BottomSheetLikeFragment sheet = BottomSheetLikeFragment.newInstance(adapter, selectedPost);
        sheet.setOnDismissListener(new FeedListFragment$9(this));
        sheet.show(getChildFragmentManager(), "likes");
    }

    public void showNoPosts() {
        setNoDataShown(true, getString(R.string.no_posts));
    }

    /** The feed starts again at the first page, just loaded: the other stored posts shown here go. */
    private void deleteStoredPostsNotIn(ArrayList<Post> posts) {
        if (feedAdapter == null || feedAdapter.getData() == null) {
            return;
        }
        List<String> kept = new ArrayList<>();
        for (Post post : posts) {
            kept.add(post.getPostId());
        }
        List<String> gone = new ArrayList<>();
        for (Post post : feedAdapter.getData()) {
            if (!kept.contains(post.getPostId())) {
                gone.add(post.getPostId());
            }
        }
        new PostProvider().deleteAllByKeys(gone);
    }

    /**
     * A pull on the list reloads the feed.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            reloadFeed();
        }
    }

}
