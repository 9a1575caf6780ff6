/*
 * Fragment that shows the post feed in a RecyclerView with swipe refresh, a shimmer placeholder
 * and a no-data view. It acts as the TempFeedView for the feed adapter and presenter, and as the
 * view for like results. Every method except the constructor is native, lifecycle callbacks
 * included, and comes from the library loaded in the static blocks. The static accessors take the
 * fragment as an argument, which is how FeedFragment$9 reaches its context, like presenter and
 * sharing steps. Feed pages and guest tokens arrive through the two ApiResultReceiver subclasses,
 * and pull-to-refresh goes through RefreshListener.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvavio.model.GuestUserTokenResponse;
import com.dorvavio.model.Post;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener$View;
import com.pelrovex.soulbook.feedpost.presenter.PostLikePresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostsListPresentor;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;
import com.pelrovex.soulbook.views.NoDataView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends Fragment implements TempFeedView, GetLikeListener$View {

    private RecyclerView recyclerView;
    private RelativeLayout headerLayout;
    private ImageView headerImage;
    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NoDataView noDataView;

    /**
     * The adapter, presenters and receivers belong to each fragment instance. i2 and j2 expose the
     * adapter and like presenter to other classes.
     */
    private MyFeedAdapter feedAdapter;
    private PostsListPresentor postsPresenter;
    private PostLikePresenter likePresenter;
    private GetFeedResultReceiver feedResultReceiver;
    private GetGuestTokenReceiver guestTokenReceiver;
    /**
     * selectedPost and currentPost are separate Post slots. Both hold null until they are
     * assigned.
     */
    private Post selectedPost;
    private Context context;
    private Post currentPost = null;
    /**
     * Both permission names come from ValueLookup when the instance is built, so each fragment
     * fixes its own pair at construction.
     */
    private String[] permissions = {ValueLookup.get("104"), ValueLookup.get("105")};
    /**
     * Set in the constructor from a ValueLookup selector instead of a constant.
     */
    private int requestCode;

    private String token = null;

    // Method bodies are provided by the native squid library
    static {
        // Loaded when the class initializes, before any instance exists, so the native lifecycle
        // callbacks are linked before Android calls them.
        System.loadLibrary("squid");
    }

    public FeedFragment() {
        int selector = ValueLookup.get(448);
        // Gives 177 for a positive selector, 12 for zero and 8 for a negative one. For example,
        // ValueLookup returning -3 sets requestCode to 8.
        requestCode = selector >= 0 ? selector != 0 ? 177 : 12 : 8;
    }

    private native View A2(View view);

    private native void B2(int position, boolean flag);

    private native void D2();

    private native void G2(long id);

    private native void H2();

    private native void I2(boolean show);

    private native void J2();

    private native void K2();

    private native void M2();

    private native void O2();

    private native void P2();

    /**
     * These static accessors take the fragment explicitly. Judging by their return types, they
     * give other classes its recycler view, context, adapter, like presenter, progress bar and
     * refresh layout.
     */
    static native RecyclerView g2(FeedFragment fragment);

    static native Context h2(FeedFragment fragment);

    static native MyFeedAdapter i2(FeedFragment fragment);

    static native PostLikePresenter j2(FeedFragment fragment);

    static native ProgressBar k2(FeedFragment fragment);

    static native SwipeRefreshLayout l2(FeedFragment fragment);

    /**
     * m2 and n2 each take a Post from the adapter. FeedFragment$9 calls m2 when sharing and n2
     * before likes, shares or tagged friends are loaded.
     */
    static native void m2(FeedFragment fragment, Post post);

    static native void n2(FeedFragment fragment, Post post);

    static native void o2(FeedFragment fragment);

    static native void p2(FeedFragment fragment, int value);

    static native void q2(FeedFragment fragment, int position, boolean flag);

    static native void r2(FeedFragment fragment);

    static native void s2(FeedFragment fragment);

    private native void showData();

    static native void t2(FeedFragment fragment);

    static native void u2(FeedFragment fragment);

    static native void v2(FeedFragment fragment);

    private native boolean w2(Activity activity, String... permissions);

    private native void x2();

    private native void z2(int value);

    public native void C2();

    public native void E2();

    /**
     * Package-private so that FeedFragment$9.showEmptyView can call it directly.
     */
    native void F2();

    @Override
    public native FeedListAdapter getFeedAdapter();

    @Override
    public native void setLikeAdapter(LikeAdapter likeAdapter);

    @Override
    public native void hideLoading();

    /**
     * Public entry point that takes RealmResults, the same type FeedFragment$9 passes to
     * MyFeedAdapter.
     */
    public native void L2(RealmResults results);

    public native void N2(LikeAdapter likeAdapter);

    @Override
    public native void onPostDeleted(String title, String message);

    @Override
    public native View getView();

    @Override
    public native void updatePost(Post result);

    @Override
    public native void showError(Exception exception);

    @Override
    public native void showMessage(String message);

    @Override
    public native void onUserReported();

    @Override
    public native void hideProgress();

    @Override
    public native void showFeed(ArrayList items);

    @Override
    public native void onAttach(Context context);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onDetach();

    @Override
    public native void onPause();

    /**
     * The requestCode and permissions parameters shadow the fields of the same names inside this
     * method.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native PostsListPresentor getFeedPresenter();

    public native void y2(int position, boolean flag);

    /**
     * Receives the guest token result. onSuccess routes the object result to the typed g handler,
     * and onError handles failures.
     */
    private class GetGuestTokenReceiver extends ApiResultReceiver {
        static {
            // Each inner class has its own static initializer. Repeated System.loadLibrary calls
            // for an already loaded library are ignored.
            System.loadLibrary("squid");
        }

        @Override
        protected native void onComplete(ApiResponse response);

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);

        protected native void g(GuestUserTokenResponse response);
    }

    /**
     * Receives feed pages. g gets the typed list of posts, and onError handles a failed request.
     */
    private class GetFeedResultReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onSuccess(Object result);

        /**
         * Declared with a raw List, so the element type is not checked at compile time.
         */
        protected native void g(List posts);
    }

    /**
     * A non-static inner class, so each instance holds its enclosing fragment.
     * FeedFragment$RefreshListener$1 receives it as its listener.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        static {
            System.loadLibrary("squid");
        }

        @Override
        public native void onRefresh();
    }
}
