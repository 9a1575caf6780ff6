/*
 * Shows the activity notifications list. onCreateView binds the views and starts a load in two
 * parts: a background task reads stored activities, and the presenter is asked for the newest
 * page. The presenter answers through showActivityList, showPagedActivities or showError.
 * isRefreshing marks that the next answer replaces the list, and isLastPage, set when a paged
 * answer is empty, stops the scroll listener from asking for more. The presenter is made in
 * onCreate, before the view, and its receivers are registered only between onResume and onPause.
 */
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
     * Handed to the adapter at construction; showData, showError and loadNextPage judge emptiness
     * from this list rather than from the adapter.
     */
    private ArrayList<ActivitiesInfo> activities = new ArrayList<>();
    /**
     * True from a first-page request until an answer or error arrives; while it is set, even a
     * paged answer replaces the list.
     */
    private boolean isRefreshing = false;
    /**
     * Set only when a paged answer is empty, and reset whenever the first page is requested again.
     */
    private boolean isLastPage = false;
    private HashMap<String, ConnectionsViewModel> connectionsById = new HashMap<>();

    /**
     * Package-level accessors that let the listener classes in this package reach private state.
     */
    static ActivitiesAdapter getAdapter(NotificationsActivitiesFragment fragment) {
        return fragment.adapter;
    }

    static boolean isLastPage(NotificationsActivitiesFragment fragment) {
        return fragment.isLastPage;
    }

    static NotificationActivitiesPresenter getPresenter(NotificationsActivitiesFragment fragment) {
        return fragment.presenter;
    }

    static void showStoredActivities(NotificationsActivitiesFragment fragment, List activityInfos) {
        fragment.showStoredActivities(activityInfos);
    }

    public static NotificationsActivitiesFragment newInstance() {
        return new NotificationsActivitiesFragment();
    }

    /** Binds the views and sets up the list, its paging and the pull to refresh, then loads. */
    private View setUpViews(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        connectRequestListView.setLayoutManager(layoutManager);
        adapter = new NotificationsActivitiesFragment$2(this, activities);
        connectRequestListView.setAdapter(adapter);
        // The paging listener is attached through setOnFlingListener, so it is told about flings
        // instead of being added as a scroll listener.
        connectRequestListView.setOnFlingListener(new NotificationsActivitiesFragment$3(this, layoutManager));
        mSwipeRefreshLayout.setOnRefreshListener(new NotificationsActivitiesFragment$1(this));
        // Loading starts only here, once every view and the adapter exist, because the answers
        // update them.
        loadActivities();
        return view;
    }

    /** Shows the stored activities first, then asks the server for the newest page. */
    private void loadActivities() {
        // The progress bar stays visible until showData or showError runs.
        showProgress();
        // The task's string parameter is not read; the stored list comes back on the main thread
        // through onPostExecute.
        new ConnectionAsyncTask().execute("");
        // Runs at once without waiting for the task, so the server answer can arrive before the
        // stored list.
        loadFirstPage();
    }

    /** The first page from the server; it replaces the list when it comes. */
    private void loadFirstPage() {
        isRefreshing = true;
        isLastPage = false;
        // An empty date cursor asks for the newest page, whereas loadNextPage passes the time of
        // the last item shown.
        presenter.loadActivities("", 0, getContext(), true, false);
    }

    /** The stored activities, shown until the server's page comes. */
    private void showStoredActivities(List activityInfos) {
        // Null and empty results are ignored, and stored data is added only while the activities
        // list is empty, for example not after a server answer that arrived first.
        if (activityInfos != null && !activityInfos.isEmpty() && activities.isEmpty()) {
            adapter.prependItems(new ArrayList<ActivitiesInfo>(activityInfos));
            showData();
        }
    }

    @Override
    public void showNotifications(ArrayList notificationList) {
        // Only settles the progress bar and empty text; the passed list is not shown.
        showData();
    }

    @Override
    public void showActivityList(List activityInfos) {
        // A non-paged answer always replaces the list.
        showActivities(activityInfos, false);
    }

    /** The page of activities older than the last one shown. */
    public void loadNextPage() {
        // With no items there is no last time to page from, so nothing is requested.
        if (!activities.isEmpty()) {
            // The adapter's last item time is the cursor, so the next page continues after the
            // last item shown.
            presenter.loadActivities(adapter.getLastDateTime(), 0, getContext(), false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView, which runs later, starts a load through it.
        presenter = new NotificationActivitiesPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setUpViews(inflater.inflate(R.layout.fragment_notifications_activities, container, false));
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
        // Pull-to-refresh and the activity's refreshTabs both arrive here, and both reload from
        // the first page.
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with unregisterReceivers in onPause, so receivers are active
        // only while the fragment is resumed.
        presenter.registerReceivers(requireContext());
    }

    /**
     * Decides how a page enters the list: a non-paged answer, or any answer while a refresh is
     * pending, clears and refills the list; an empty paged answer marks the last page; any other
     * paged answer is appended. For example, after pull-to-refresh, a paged answer of 5 items
     * replaces the list instead of joining it.
     */
    public void showActivities(List activityInfos, boolean isPaginated) {
        ArrayList<ActivitiesInfo> list = new ArrayList<ActivitiesInfo>(activityInfos);
        if (!isPaginated || isRefreshing) {
            adapter.clearItems();
            adapter.prependItems(list);
        } else if (list.isEmpty()) {
            isLastPage = true;
        } else {
            adapter.appendItems(list);
        }
        // Cleared after every answer, so only the first answer after a refresh request replaces
        // the list.
        isRefreshing = false;
        showData();
    }

    @Override
    public void showData() {
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // The no-activities text shows exactly when the list is empty, and setting it even while
        // hidden also replaces an earlier error text.
        textErrorStatus.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
        textErrorStatus.setText(R.string.no_activities);
    }

    @Override
    public void showError() {
        // Clearing the refresh mark lets a later paged answer append again.
        isRefreshing = false;
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // When items are already shown, a failed load keeps them and shows no error text.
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
        showActivities(activityInfos, true);
    }

    /** Back to the newest activity. */
    public void scrollToTop() {
        // The list view is null before the views are bound, for example if the tab is reselected
        // early.
        if (connectRequestListView != null) {
            connectRequestListView.scrollToPosition(0);
        }
    }

    /**
     * Reads the stored activities off the main thread and shows them on it.
     */
    class ConnectionAsyncTask extends AsyncTask {

        /**
         * Takes string parameters and returns the list later handed to onStoredActivitiesRead.
         */
        protected List readStoredActivities(String... params) {
            // Runs on the background thread, with a new repository made for each read.
            return new ActivitiesRepository().getAllActivities();
        }

        protected void onStoredActivitiesRead(List activityInfos) {
            NotificationsActivitiesFragment.showStoredActivities(NotificationsActivitiesFragment.this, activityInfos);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute hands its varargs over as an Object array; copying them into a String array
            // lets the typed helper take them, and a non-String element would throw here.
            return readStoredActivities(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, where the adapter and views may be touched.
            onStoredActivitiesRead((List) result);
        }
    }
}
