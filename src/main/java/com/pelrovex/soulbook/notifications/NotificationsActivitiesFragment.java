package com.pelrovex.soulbook.notifications;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.ConnectionsViewModel;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.notifications.adapter.ActivitiesAdapter;
import com.pelrovex.soulbook.notifications.presenter.NotificationActivitiesPresenter;
import com.pelrovex.soulbook.notifications.view.NotificationView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists activity notifications with pull-to-refresh and paging; the method bodies run in native
 * code.
 */
public class NotificationsActivitiesFragment extends BaseFragment implements NotificationView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * These fields are filled by the generated view binding, so their names and types must match
     * it.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.connectRequestListView)
    RecyclerView connectRequestListView;

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    private NotificationActivitiesPresenter presenter;
    private ActivitiesAdapter adapter;
    /**
     * Backing list of notifications shown by the adapter.
     */
    private ArrayList<ActivitiesInfo> activities = new ArrayList<>();
    /**
     * Set while a refresh is running.
     */
    private boolean isRefreshing = false;
    /**
     * Set once no further page is expected when paging.
     */
    private boolean isLastPage = false;
    /**
     * Connections keyed by their string id.
     */
    private HashMap<String, ConnectionsViewModel> connectionsById = new HashMap<>();

    // method bodies are implemented in the native library
    static {
        System.loadLibrary("squid");
    }

    /**
     * Static accessors that take the fragment, so helper classes in this package can reach its
     * private state.
     */
    static native ActivitiesAdapter j2(NotificationsActivitiesFragment fragment);

    static native boolean k2(NotificationsActivitiesFragment fragment);

    /**
     * Returns the presenter; the click handlers use it to send notification ids.
     */
    static native NotificationActivitiesPresenter l2(NotificationsActivitiesFragment fragment);

    static native void m2(NotificationsActivitiesFragment fragment, List activityInfos);

    public static native NotificationsActivitiesFragment o2();

    private native View p2(View inflate);

    private native void q2();

    private native void r2();

    private native void u2(List activityInfos);

    @Override
    public native void showNotifications(ArrayList notificationList);

    @Override
    public native void showActivityList(List activityInfos);

    public native void n2();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDetach();

    @Override
    public native void onPause();

    @Override
    public native void onRefresh();

    @Override
    public native void onResume();

    /**
     * The flag tells whether the list came from paging or from a full load.
     */
    public native void s2(List activityInfos, boolean isPaginated);

    @Override
    public native void showData();

    @Override
    public native void showError();

    public native void showProgress();

    @Override
    public native void showPagedActivities(List activityInfos);

    public native void t2();

    /**
     * Background task whose work and result handling both run in native code.
     */
    class ConnectionAsyncTask extends AsyncTask {

        static {
            System.loadLibrary("squid");
        }

        /**
         * Takes string parameters and returns the list later handed to b.
         */
        protected native List a(String... params);

        protected native void b(List activityInfos);

        @Override
        protected native Object doInBackground(Object[] params);

        @Override
        protected native void onPostExecute(Object result);
    }
}
