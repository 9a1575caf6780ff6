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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvavio.model.Post;
import com.google.firebase.perf.metrics.Trace;
import com.pelrovex.soulbook.base.BaseFragment;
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

    // Method bodies are provided by the native library.
    static {
        // The native methods below fail to link until this library is loaded, so it must run
        // before any of them is called.
        System.loadLibrary("squid");
    }

    public FeedListFragment() {
        // The request code is picked from the value table.
        int get = ValueLookup.get(449);
        // A negative table value yields 12, zero yields 98 and any positive value yields 168; the
        // code is passed to requestPermissions and comes back in onRequestPermissionsResult.
        permissionRequestCode = get >= 0 ? get != 0 ? 168 : 98 : 12;
        pendingAction = null;
    }

    private native void B2(boolean flag, String text);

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
     * Static accessors let the anonymous helper classes reach private state of this fragment.
     */
    static native Context j2(FeedListFragment fragment);

    static native PostLikePresenter k2(FeedListFragment fragment);

    static native SwipeRefreshLayout l2(FeedListFragment fragment);

    static native void m2(FeedListFragment fragment, Post post);

    static native void n2(FeedListFragment fragment, Post post);

    static native void o2(FeedListFragment fragment);

    static native void p2(FeedListFragment fragment);

    static native void q2(FeedListFragment fragment);

    private native View r2(View view);

    private native void showData();

    private native void u2();

    private native void x2();

    public native void A2(FeedType type, String key);

    public native void C2();

    @Override
    public native FeedListAdapter I0();

    @Override
    public native void J1(LikeAdapter adapter);

    @Override
    public native void L0();

    @Override
    public native void e2(String key, String value);

    @Override
    public native void h(Object result);

    public native void hideProgress();

    @Override
    public native void i(Exception exception);

    @Override
    public native void j0(String message);

    @Override
    public native void k();

    @Override
    public native void o1(ArrayList posts);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onAttach(Context context);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDetach();

    @Override
    public native void onPause();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native PostsListPresentor p0();

    public native void s2();

    public native void showProgress();

    public native void t2();

    public native void v2(RealmResults results);

    public native void w2(FeedType type);

    public native void y2(LikeAdapter adapter);

    public native void z2();

    /**
     * Each refresh is handed to the native onRefresh; the library load here covers this class on
     * its own.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        static {
            System.loadLibrary("squid");
        }

        @Override
        public native void onRefresh();
    }

}
