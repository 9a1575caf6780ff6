package com.pelrovex.soulbook.notifications;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.providers.ActivitiesRepository;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.notifications.adapter.ActivitiesAdapter;
import com.pelrovex.soulbook.notifications.presenter.NotificationActivitiesPresenter;
import com.pelrovex.soulbook.notifications.view.NotificationView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists activity notifications with pull-to-refresh and paging; the list is kept as the
 * adapter's backing list.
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

    static ActivitiesAdapter j2(NotificationsActivitiesFragment fragment) {
        return fragment.adapter;
    }

    static boolean k2(NotificationsActivitiesFragment fragment) {
        return fragment.isLastPage;
    }

    /**
     * Returns the presenter; the click handlers use it to send notification ids.
     */
    static NotificationActivitiesPresenter l2(NotificationsActivitiesFragment fragment) {
        return fragment.presenter;
    }

    static void m2(NotificationsActivitiesFragment fragment, List activityInfos) {
        fragment.u2(activityInfos);
    }

    public static NotificationsActivitiesFragment o2() {
        return new NotificationsActivitiesFragment();
    }

    /** Binds the views and sets up the list, its paging and the pull to refresh, then loads. */
    private View p2(View inflate) {
        ButterKnife.bind(this, inflate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        connectRequestListView.setLayoutManager(layoutManager);
        adapter = new NotificationsActivitiesFragment$2(this, activities);
        connectRequestListView.setAdapter(adapter);
        connectRequestListView.setOnFlingListener(new NotificationsActivitiesFragment$3(this, layoutManager));
        mSwipeRefreshLayout.setOnRefreshListener(new NotificationsActivitiesFragment$1(this));
        q2();
        return inflate;
    }

    /** Shows the stored activities first, then asks the server for the newest page. */
    private void q2() {
        showProgress();
        new ConnectionAsyncTask().execute("");
        r2();
    }

    /** The first page from the server; it replaces the list when it comes. */
    private void r2() {
        isRefreshing = true;
        isLastPage = false;
        presenter.loadActivities("", 0, getContext(), true, false);
    }

    /** The stored activities, shown until the server's page comes. */
    private void u2(List activityInfos) {
        if (activityInfos != null && !activityInfos.isEmpty() && activities.isEmpty()) {
            adapter.prependItems(new ArrayList<ActivitiesInfo>(activityInfos));
            showData();
        }
    }

    @Override
    public void showNotifications(ArrayList notificationList) {
        showData();
    }

    @Override
    public void showActivityList(List activityInfos) {
        s2(activityInfos, false);
    }

    /** The page of activities older than the last one shown. */
    public void n2() {
        if (!activities.isEmpty()) {
            presenter.loadActivities(adapter.getLastDateTime(), 0, getContext(), false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotificationActivitiesPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return p2(inflater.inflate(R.layout.fragment_notifications_activities, container, false));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregisterReceivers(requireContext());
    }

    @Override
    public void onRefresh() {
        r2();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerReceivers(requireContext());
    }

    /**
     * The flag tells whether the list came from paging or from a full load.
     */
    public void s2(List activityInfos, boolean isPaginated) {
        ArrayList<ActivitiesInfo> list = new ArrayList<ActivitiesInfo>(activityInfos);
        if (!isPaginated || isRefreshing) {
            adapter.clearItems();
            adapter.prependItems(list);
        } else if (list.isEmpty()) {
            isLastPage = true;
        } else {
            adapter.appendItems(list);
        }
        isRefreshing = false;
        showData();
    }

    @Override
    public void showData() {
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        textErrorStatus.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
        textErrorStatus.setText(R.string.no_activities);
    }

    @Override
    public void showError() {
        isRefreshing = false;
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if (activities.isEmpty()) {
            textErrorStatus.setVisibility(View.VISIBLE);
            textErrorStatus.setText(R.string.activities_not_loaded);
        }
    }

    public void showProgress() {
        progressDialog.setVisibility(View.VISIBLE);
        textErrorStatus.setVisibility(View.GONE);
    }

    @Override
    public void showPagedActivities(List activityInfos) {
        s2(activityInfos, true);
    }

    /** Back to the newest activity. */
    public void t2() {
        if (connectRequestListView != null) {
            connectRequestListView.scrollToPosition(0);
        }
    }

    /**
     * Reads the stored activities off the main thread and shows them on it.
     */
    class ConnectionAsyncTask extends AsyncTask {

        /**
         * Takes string parameters and returns the list later handed to b.
         */
        protected List a(String... params) {
            return new ActivitiesRepository().getAllActivities();
        }

        protected void b(List activityInfos) {
            NotificationsActivitiesFragment.m2(NotificationsActivitiesFragment.this, activityInfos);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return a(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            b((List) result);
        }
    }
}
