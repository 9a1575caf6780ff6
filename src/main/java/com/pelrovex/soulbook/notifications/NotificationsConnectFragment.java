/*
 * Shows pending connection requests, with pull-to-refresh and a search box whose text goes to the
 * adapter's filter. Requests come from two sources, and both end in showRequests.
 * LocalPendingRequestTask reads PENDING and MINE rows from ConnectionsRepository off the main
 * thread, and PendingRequestsReceiver takes pending-request broadcasts after it is registered in
 * onStart. showRequests orders incoming requests before outgoing ones, records their ids in
 * pendingIds and swaps in a new adapter. Presenter callbacks for send, accept, reject, cancel and
 * status changes then remove rows or reload, and each calls showData to settle the progress bar
 * and empty text.
 */
package com.pelrovex.soulbook.notifications;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.adapter.NotificationsConnectAdapter;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.notifications.model.ConnectRequest;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONObject;

/**
 * Shows connection requests with search and refresh.
 */
public class NotificationsConnectFragment extends BaseFragment implements MyConnectView,
        INotificationsContract$View, INotificationsContract$NotificationsActionListener,
        NotificationConnectPresenter.ActionCallback {
    @BindView(R.id.search_request)
    SearchView svRequest;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.connectRequestListView)
    RecyclerView connectRequestListView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    /**
     * Created in setUpViews, so it stays null until the view exists; onDestroy checks for that.
     */
    NotificationConnectPresenter presenter;
    /**
     * Set in onStart and cleared by unregisterReceivers once unregistered.
     */
    PendingRequestsReceiver pendingReceiver;
    /**
     * Replaced by each showRequests call, so listeners fetch it through getAdapter each time
     * instead of keeping a reference.
     */
    private NotificationsConnectAdapter adapter;
    /**
     * Holds the user ids of the requests last listed, and drops ids as users leave the list.
     */
    private ArrayList<String> pendingIds;

    public NotificationsConnectFragment() {
        new ArrayList<>();
        pendingIds = new ArrayList<>();
    }

    static NotificationsConnectAdapter getAdapter(NotificationsConnectFragment fragment) {
        return fragment.adapter;
    }

    public static NotificationsConnectFragment newInstance() {
        return new NotificationsConnectFragment();
    }

    /** True when no request is listed. */
    private boolean isListEmpty() {
        // Also counts as empty when no adapter exists yet.
        return adapter == null || adapter.getItemCount() == 0;
    }

    /** Binds the views, sets up the list, the search and the pull to refresh, then loads. */
    private View setUpViews(View view) {
        ButterKnife.bind(this, view);
        // The fragment is passed three times, as view, action listener and callback, because it
        // implements each of those roles.
        presenter = new NotificationConnectPresenter(this, getActivity(), this, this);
        connectRequestListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty adapter is set first so the list has one before stored requests arrive;
        // showRequests replaces it later.
        adapter = new NotificationsConnectAdapter(new ArrayList<User>(), this);
        connectRequestListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new NotificationsConnectFragment$1(this));
        svRequest.setOnCloseListener(new NotificationsConnectFragment$2(this));
        svRequest.setOnQueryTextListener(new NotificationsConnectFragment$3(this));
        // Stored requests load only once the views and presenter exist, because their callback
        // updates both.
        loadStoredRequests();
        return view;
    }

    @Override
    public void onRequestSent(Object object) {
        showData();
    }

    @Override
    public void onRequestAccepted(Object object) {
        showData();
    }

    @Override
    public void onActionResult(boolean success) {
        showData();
        // Only a successful action reloads the stored requests; a failed one just settles the
        // progress state.
        if (success) {
            loadStoredRequests();
        }
    }

    @Override
    public void onRequestRejected(Object object) {
        // Only a String payload is taken as a user id to remove; any other payload just settles
        // the view.
        if (object instanceof String) {
            adapter.removeUserIgnoreCase((String) object);
        }
        showData();
    }

    @Override
    public void onConnectionAction(Connect connect, SearchConnect searchConnect, int position) {
        // Passes the connect's request id and the search result on to the presenter.
        presenter.sendConnectRequest(connect.getRequestId(), searchConnect);
    }

    @Override
    public void onRequestCancelled(Object object) {
        if (object instanceof String) {
            adapter.removeUserIgnoreCase((String) object);
        }
        showData();
    }

    /** A tapped request opens the sender's profile. */
    @Override
    public void showResult(Object object) {
        // Request code 1002 is the code that both the hosting activity and this fragment react to
        // by reloading requests.
        SoulBookApplication.getInstance().openActivityForResult(getActivity(), ProfileDetailsActivity.class,
                new Gson().toJson(object), 1002);
    }

    @Override
    public void showConnections(ArrayList connectionsList) {
        showRequests(connectionsList);
    }

    /** Accepts (2), ignores (4), withdraws (6) or blocks (3) the request of this user. */
    @Override
    public void onUserUpdated(User user, boolean wasSuccess) {
        // The user's id leaves pendingIds, and the presenter gets a ConnectRequest holding that id
        // with the connect status as a string, so status 2 becomes "2".
        pendingIds.remove(user.getUserId());
        presenter.updateRequestWithConnect(new ConnectRequest(user.getUserId(), String.valueOf(user.getConnectStatus())), null);
        showData();
    }

    @Override
    public void showData(Object object) {
        showData();
    }

    /**
     * Adds to the current adapter, so these results disappear when showRequests next builds a new
     * one.
     */
    public void showSearchResults(ArrayList searchResults) {
        adapter.addUsers(searchResults);
        showData();
    }

    /** A user whose request is no longer pending leaves the list. */
    @Override
    public void onConnectStatusChanged(JSONObject jsonObject) {
        // optString returns an empty string when UserID is missing, and the first check below
        // skips such messages.
        String userId = jsonObject.optString("UserID");
        // The user is removed for any Status other than the string "1", including a missing
        // Status, which optString reads as an empty string.
        if (!userId.isEmpty() && !"1".equals(jsonObject.optString("Status"))) {
            adapter.removeUserIgnoreCase(userId);
            pendingIds.remove(userId);
            showData();
        }
    }

    /** The stored requests, read off the main thread. */
    public void loadStoredRequests() {
        // Progress shows until showRequests calls showData; each call starts a new task, so with
        // quick repeats the read that finishes last sets the list.
        showProgress();
        new LocalPendingRequestTask().execute("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 matches the request code used when opening a profile from this list.
        if (requestCode == 1002) {
            loadStoredRequests();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setUpViews(inflater.inflate(R.layout.fragment_notifications_connect, container, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the view was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the presenter's four registrations and the pending receiver together.
        unregisterReceivers();
    }

    @Override
    public void onRefresh() {
        loadStoredRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These four registrations pair with the unregister calls in unregisterReceivers, which
        // onPause runs.
        presenter.registerMyRequests();
        presenter.registerCancelRequest();
        presenter.registerUnConnects();
        presenter.registerGetUnBlockRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh receiver is made on each start, and unregisterReceivers drops the reference
        // after unregistering it.
        pendingReceiver = new PendingRequestsReceiver();
        ApiResultReceiver.register(requireContext(), pendingReceiver, ContactSyncService.pendingRequestEvent);
    }

    /** Back to the first request. */
    public void scrollToTop() {
        if (connectRequestListView != null) {
            connectRequestListView.scrollToPosition(0);
        }
    }

    /** Stops the receivers registered while the screen shows. */
    void unregisterReceivers() {
        presenter.unregisterMyRequests();
        presenter.unregisterCancelRequest();
        presenter.unregisterUnConnects();
        presenter.unregisterGetUnBlockRequest();
        ApiResultReceiver.unregister(requireContext(), pendingReceiver);
        pendingReceiver = null;
    }

    /**
     * Takes the users who sent requests; the requests to the user come first, then the user's own.
     */
    public void showRequests(ArrayList requestUsers) {
        // select keeps input order, so the result is every PENDING user in input order followed by
        // every MINE user, and any other status is dropped; for example [MINE a, PENDING b,
        // PENDING c] becomes [b, c, a].
        ArrayList<User> users = new ArrayList<User>(CollectionUtils.select(requestUsers, new NotificationsConnectFragment$4(this)));
        users.addAll(CollectionUtils.select(requestUsers, new NotificationsConnectFragment$5(this)));
        // pendingIds is rebuilt from the list being shown, so ids from earlier lists don't remain.
        pendingIds.clear();
        for (User user : users) {
            pendingIds.add(user.getUserId());
        }
        // A new adapter is built instead of updating the old one, so the list shows exactly these
        // users.
        adapter = new NotificationsConnectAdapter(users, this);
        connectRequestListView.setAdapter(adapter);
        showData();
    }

    @Override
    public void showData() {
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // The no-requests text shows exactly when the list is empty, and setting it also replaces
        // an earlier error text.
        textErrorStatus.setVisibility(isListEmpty() ? View.VISIBLE : View.GONE);
        textErrorStatus.setText(R.string.no_requests);
    }

    @Override
    public void showError() {
        progressDialog.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // When requests are already shown, a failed load keeps them and shows no error text.
        if (isListEmpty()) {
            textErrorStatus.setVisibility(View.VISIBLE);
            textErrorStatus.setText(R.string.requests_not_loaded);
        }
    }

    @Override
    public void showProgress() {
        progressDialog.setVisibility(View.VISIBLE);
        textErrorStatus.setVisibility(View.GONE);
    }

    /** The requests as users, with their connect status. */
    private static ArrayList<User> users(List connections) {
        ArrayList<User> users = new ArrayList<User>();
        for (Object item : connections) {
            // Every element must be a ConnectionsViewModel, or this cast throws.
            ConnectionsViewModel model = (ConnectionsViewModel) item;
            User user = new User();
            user.setUserId(model.getUserId());
            user.setName(model.getName());
            user.setLastName(model.getLastName());
            user.setHandle(model.getHandle());
            user.setProfilePicture(model.getProfilePicture());
            user.setProfilePrivacy(model.getProfilePrivacy());
            // The status copied here is what NotificationsConnectFragment$4 and $5 compare with
            // PENDING and MINE.
            user.setConnectStatus(model.getStatus());
            users.add(user);
        }
        return users;
    }

    /**
     * Handles the pending requests broadcast by ContactSyncService.
     */
    class PendingRequestsReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception exception) {
            // A failure keeps any shown requests and shows the error text only when the list is
            // empty.
            showError();
        }

        @Override
        protected void onSuccess(Object data) {
            // The broadcast data must be a List of ConnectionsViewModel; it goes through the same
            // conversion and ordering as the stored requests.
            showRequests(users((List) data));
        }
    }

    /**
     * Background task that loads locally stored pending requests and passes them to onStoredRequestsRead.
     */
    class LocalPendingRequestTask extends AsyncTask {

        protected List readStoredRequests(String... params) {
            ConnectionsRepository repository = new ConnectionsRepository();
            // PENDING rows come first and then MINE rows, matching the order showRequests produces
            // anyway.
            List<ConnectionsViewModel> requests = new ArrayList<ConnectionsViewModel>(repository.getByStatus(ConnectionsViewModel.PENDING));
            requests.addAll(repository.getByStatus(ConnectionsViewModel.MINE));
            return users(requests);
        }

        protected void onStoredRequestsRead(List requests) {
            showRequests((ArrayList) requests);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The same String array copy as in the activities task; the parameter itself is not
            // read.
            return readStoredRequests(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            // users returns an ArrayList, so the cast to ArrayList in onStoredRequestsRead holds.
            onStoredRequestsRead((List) result);
        }
    }
}
