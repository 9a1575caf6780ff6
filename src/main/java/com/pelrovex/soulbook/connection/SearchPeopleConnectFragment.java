/*
 * Searches users by text and lists them as SearchConnect rows in a RecyclerView. search trims the
 * query: a blank query clears the list, and any other query shows progress and starts a request
 * whose answer arrives at SearchUserReceiver. That receiver is registered for SEARCH_PROFILE_EVENT
 * in onResume and unregistered in onPause. Results replace connectList and pass through
 * showMatches into the adapter. Row actions return through the adapter callbacks and go to the
 * NotificationConnectPresenter, directly, after a confirmation dialog or from a bottom sheet. The
 * presenter's callbacks then reload connects or redraw rows. Calls must follow onCreate
 * (presenter), then onCreateView (views, adapter), then onResume (receiver).
 */
package com.pelrovex.soulbook.connection;

import java.util.List;

import com.dorvavio.model.ConnectionsViewModel;

import java.util.Arrays;

import com.pelrovex.soulbook.profile.ProfileDetailsActivity;

import com.pelrovex.soulbook.notifications.model.ConnectRequest;

import com.pelrovex.soulbook.SoulBookApplication;

import com.google.gson.Gson;

import com.dorvavio.services.initiators.UsersServiceRequestInitiator;

import com.dorvavio.services.UsersService;

import butterknife.ButterKnife;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AlertDialog;

import android.widget.Toast;

import android.widget.ListView;

import android.widget.ArrayAdapter;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.adapter.SearchConnectAdapter;
import com.pelrovex.soulbook.connection.callback.SearchConnectionCallbacks$UserStatusCallbacks;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.notifications.presenter.NotificationConnectPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.profile.view.ProfileView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchPeopleConnectFragment extends BaseFragment implements MyConnectView, INotificationsContract$View, INotificationsContract$NotificationsActionListener, SearchConnectionCallbacks$UserStatusCallbacks, SearchConnectAdapter.ActionCallback, ProfileView, NotificationConnectPresenter.ActionCallback {

    /**
     * The options sheet most recently opened by onStatusAction; the row listeners dismiss it
     * through this field.
     */
    BottomSheetDialog optionsSheet;
    @BindView(R.id.connectsListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    /**
     * All entries from the latest result; replaced wholesale by each result, and appended to by
     * the suggestion and mutual-connect callbacks.
     */
    private ArrayList<SearchConnect> connectList = new ArrayList();
    /**
     * The rows the adapter shows; rebuilt by showMatches, emptied by clearResults and read by
     * updateEmptyMessage.
     */
    private ArrayList<SearchConnect> filteredList = new ArrayList();
    private SearchConnectAdapter peopleAdapter;
    /**
     * Created in onCreate; every action handler dereferences it, so none may run earlier.
     */
    private NotificationConnectPresenter presenter;
    /**
     * Replaced by onRequestsLoaded; acceptedList is likewise replaced by onConnectionsLoaded.
     */
    private ArrayList<SearchConnect> pendingList = new ArrayList();

    private ArrayList<SearchConnect> acceptedList = new ArrayList();
    /**
     * A new receiver is created on each onResume and unregistered in onPause.
     */
    private SearchUserReceiver userReceiver;
    /**
     * The raw list last passed to showConnections; userJson below holds the last JSON from
     * onConnectStatusChanged.
     */
    private ArrayList<User> users;
    private JSONObject userJson;

    /**
     * Static accessors give the listener classes in this package access to private state, for
     * example getPresenter in $1, $3, $5 and $9.
     */
    static ArrayList getConnectList(SearchPeopleConnectFragment fragment) {
        return fragment.connectList;
    }

    static SearchConnectAdapter getPeopleAdapter(SearchPeopleConnectFragment fragment) {
        return fragment.peopleAdapter;
    }

    static NotificationConnectPresenter getPresenter(SearchPeopleConnectFragment fragment) {
        return fragment.presenter;
    }

    static JSONObject getUserJson(SearchPeopleConnectFragment fragment) {
        return fragment.userJson;
    }

    static void setConnectList(SearchPeopleConnectFragment fragment, ArrayList list) {
        fragment.connectList = list;
    }

    static void setUserJson(SearchPeopleConnectFragment fragment, JSONObject json) {
        fragment.userJson = json;
    }

    /**
     * Case-insensitive substring match on the name, using the default locale: query "AN" matches
     * "Joanne" because "joanne" contains "an". Entries with a null name are skipped, an empty
     * query matches every non-null name, and query itself must not be null.
     */
    private ArrayList filterByName(ArrayList list, String query) {
        ArrayList<SearchConnect> found = new ArrayList<>();
        for (Object item : list) {
            SearchConnect connect = (SearchConnect) item;
            if (connect.getUserName() != null && connect.getUserName().toLowerCase().contains(query.toLowerCase())) {
                found.add(connect);
            }
        }
        return found;
    }

    /**
     * Same rule as filterByName, applied to the handle.
     */
    private ArrayList filterByHandle(ArrayList list, String query) {
        ArrayList<SearchConnect> found = new ArrayList<>();
        for (Object item : list) {
            SearchConnect connect = (SearchConnect) item;
            if (connect.getHandle() != null && connect.getHandle().toLowerCase().contains(query.toLowerCase())) {
                found.add(connect);
            }
        }
        return found;
    }

    private View setUpViews(View view) {
        // Binding must come first, because mRecyclerView stays null until ButterKnife fills it.
        ButterKnife.bind(this, view);
        peopleAdapter = new SearchConnectAdapter(getContext(), this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(peopleAdapter);
        return view;
    }

    /**
     * Returns before any result exists; the answer reaches SearchUserReceiver only while it is
     * registered, between onResume and onPause.
     */
    private void searchUsers(String query) {
        showProgress();
        new UsersServiceRequestInitiator(getContext()).searchConnections(query);
    }

    /**
     * Same parameter order as onRequestAction and onStatusAction: position, status, then the connect entry.
     */
    private void handleRequestAction(int position, ConnectStatus status, SearchConnect connect) {
        // CONNECTED accepts immediately with status "2"; UNCONNECTED asks for confirmation and
        // ignores with status "3" through $1. Any other status, null included, sends a new connect
        // request.
        if (status == ConnectStatus.CONNECTED) {
            presenter.updateRequestWithConnect(new ConnectRequest(connect.getUserId(), "2"), connect);
        } else if (status == ConnectStatus.UNCONNECTED) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.ignore_request_confirm)
                    .setPositiveButton(android.R.string.ok, new SearchPeopleConnectFragment$1(this, new ConnectRequest(connect.getUserId(), "3"), connect))
                    .setNegativeButton(android.R.string.cancel, new SearchPeopleConnectFragment$2(this)).show();
        } else {
            presenter.sendConnectRequest(connect.getUserId(), connect);
        }
    }

    /**
     * Hides progress, and shows the no-people text only when filteredList is empty; the text is
     * set even when it stays hidden.
     */
    private void updateEmptyMessage() {
        progressDialog.setVisibility(View.GONE);
        textErrorStatus.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        textErrorStatus.setText(R.string.no_people_found);
    }

    @Override
    public void onConnectionsLoaded(ArrayList list) {
        acceptedList = list;
    }

    @Override
    public void onRequestSent(Object item) {
        // Confirms with a toast and redraws the current rows.
        Toast.makeText(getContext(), R.string.request_sent, Toast.LENGTH_SHORT).show();
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestAction(int position, ConnectStatus status, SearchConnect connect) {
        handleRequestAction(position, status, connect);
    }

    @Override
    public void onRequestAccepted(Object item) {
        // Reloads connects through the presenter and redraws the rows already shown.
        presenter.reloadConnects();
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionResult(boolean value) {
        // Connects are reloaded only on success, but the empty message is recomputed either way.
        if (value) {
            presenter.reloadConnects();
        }
        updateEmptyMessage();
    }

    @Override
    public void onRequestRejected(Object item) {
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectionAction(Connect connect, SearchConnect searchConnect, int position) {
        presenter.sendConnectRequest(connect.getRequestId(), searchConnect);
    }

    @Override
    public void onRequestCancelled(Object item) {
        peopleAdapter.notifyDataSetChanged();
    }

    /**
     * Arrays.asList is fixed-size, so the result is copied into an ArrayList before
     * showConnections stores it.
     */
    public void showUsers(User[] userArray) {
        showConnections(new ArrayList<>(Arrays.asList(userArray)));
    }

    @Override
    public void showResult(Object item) {
        // Items that are not SearchConnect are ignored. Otherwise a User carrying only id, name
        // and picture is built, serialized with Gson and passed to ProfileDetailsActivity.
        if (item instanceof SearchConnect) {
            User user = new User();
            user.setUserId(((SearchConnect) item).getUserId());
            user.setName(((SearchConnect) item).getUserName());
            user.setProfilePicture(((SearchConnect) item).getProfileUrl());
            SoulBookApplication.getInstance().launchActivity(getActivity(), ProfileDetailsActivity.class, new Gson().toJson(user));
        }
    }

    @Override
    public void onRequestsLoaded(ArrayList list) {
        pendingList = list;
    }

    @Override
    public void showConnections(ArrayList list) {
        users = list;
        ArrayList<SearchConnect> found = new ArrayList<>();
        // Every item must be a User, or the cast throws ClassCastException; each one becomes a
        // SearchConnect whose fifth argument is false.
        for (Object item : list) {
            User user = (User) item;
            found.add(new SearchConnect(user.getFullName(), user.getHandle(), user.getUserId(), user.getProfilePicture(), false, user.getMobileNumber(), user.getProfilePrivacy()));
        }
        setConnectList(this, found);
        // An empty query keeps every entry with a non-null name or handle.
        showMatches(found, "");
    }

    @Override
    public void onUserUpdated(User user, boolean value) {
        presenter.reloadConnects();
    }

    /**
     * Appends without refreshing the adapter; the new entries appear only at the next showMatches,
     * for example through updateConnect.
     */
    @Override
    public void onSuggestionsLoaded(ArrayList list) {
        connectList.addAll(list);
    }

    public void clearResults() {
        connectList.clear();
        filteredList.clear();
        // The adapter receives the now-empty filteredList, so no rows remain on screen.
        peopleAdapter.setConnects(filteredList);
    }

    @Override
    public void showData(Object item) {
        // Only hides progress; unlike showData(), it leaves the empty message unchanged.
        progressDialog.setVisibility(View.GONE);
    }

    @Override
    public void onConnectStatusChanged(JSONObject json) {
        // Stores the JSON before reloading, so it is in place when the reload's callbacks arrive.
        setUserJson(this, json);
        presenter.reloadConnects();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            presenter.reloadConnects();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the presenter here, before onCreateView, so it exists once any view callback can
        // fire.
        createPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here, because the fragment manager adds the returned view
        // itself.
        return setUpViews(inflater.inflate(R.layout.fragment_search_people, container, false));
    }

    /**
     * The receiver and presenter fields are held until teardown.
     */
    @Override
    public void onDestroy() {
        // The presenter is detached before the base teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregisters the receiver that onResume registered, so results arriving while paused are
        // not delivered; the presenter's request updates stop too.
        ApiResultReceiver.unregister(getContext(), userReceiver);
        presenter.unregisterMyRequests();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration mirrors the unregistration in onPause, so there is one live receiver per
        // resume.
        userReceiver = new SearchUserReceiver();
        ApiResultReceiver.register(getContext(), userReceiver, UsersService.SEARCH_PROFILE_EVENT);
        presenter.registerMyRequests();
    }

    public void search(String query) {
        // Whitespace only, such as "  ", clears the results; " ann " searches for "ann".
        if (query == null || query.trim().isEmpty()) {
            clearSearch();
        } else {
            searchUsers(query.trim());
        }
    }

    @Override
    public void onStatusAction(int position, ConnectStatus status, SearchConnect connect) {
        ListView options = new ListView(getContext());
        // The same status test picks both the options array and the listener: CONNECTED uses
        // connected_options with $7, BLOCKED uses blocked_options with $8, and anything else uses
        // request_options with $9.
        options.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(
                status == ConnectStatus.CONNECTED ? R.array.connected_options : status == ConnectStatus.BLOCKED ? R.array.blocked_options : R.array.request_options)));
        options.setOnItemClickListener(status == ConnectStatus.CONNECTED ? new SearchPeopleConnectFragment$7(this, options, connect, position)
                : status == ConnectStatus.BLOCKED ? new SearchPeopleConnectFragment$8(this, options, connect, position) : new SearchPeopleConnectFragment$9(this, options, connect, position));
        // The sheet is stored before it is shown so that the listeners can dismiss it.
        optionsSheet = new BottomSheetDialog(getContext());
        optionsSheet.setContentView(options);
        optionsSheet.show();
    }

    @Override
    public void showData() {
        progressDialog.setVisibility(View.GONE);
        updateEmptyMessage();
    }

    @Override
    public void showError() {
        progressDialog.setVisibility(View.GONE);
        // Replaces any empty-state message with the failure text and shows it.
        textErrorStatus.setVisibility(View.VISIBLE);
        textErrorStatus.setText(R.string.search_failed);
    }

    @Override
    public void showProgress() {
        // Hides any earlier message while a search is running.
        progressDialog.setVisibility(View.VISIBLE);
        textErrorStatus.setVisibility(View.GONE);
    }

    public void showMatches(ArrayList list, String query) {
        // Name matches come first, then handle matches not already present, so an entry matching
        // both appears once. With query "ann", [A(name "Ann"), B(name "Bo", handle "ann1")]
        // becomes [A, B].
        filteredList = filterByName(list, query);
        for (Object connect : filterByHandle(list, query)) {
            if (!filteredList.contains(connect)) {
                filteredList.add((SearchConnect) connect);
            }
        }
        peopleAdapter.setConnects(filteredList);
        updateEmptyMessage();
    }

    public void createPresenter(Context context) {
        // The context must be an Activity, or the cast throws; this fragment serves as three of
        // the presenter's collaborators.
        presenter = new NotificationConnectPresenter(this, (Activity) context, this, this);
    }

    @Override
    public void onMutualConnectsLoaded(ArrayList list) {
        connectList.addAll(list);
    }

    public void clearSearch() {
        clearResults();
        // Also hides the error text, so a blank query shows neither failure nor empty message.
        textErrorStatus.setVisibility(View.GONE);
    }

    public void updateConnect(String query, SearchConnect connect) {
        // indexOf relies on SearchConnect equality; if the entry is not found (-1), the list stays
        // unchanged but is still re-filtered with query.
        int index = connectList.indexOf(connect);
        if (index >= 0) {
            connectList.set(index, connect);
        }
        showMatches(connectList, query);
    }

    /**
     * Receiver for user search responses: onError gets failures and onSuccess gets results.
     */
    class SearchUserReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            // A failed search ends in the search-failed message.
            showError();
        }

        @Override
        protected void onSuccess(Object result) {
            ArrayList<SearchConnect> found = new ArrayList<>();
            // The result must be a List of ConnectionsViewModel. The mutual-connection count is
            // passed as a String, and the connected flag is true only when status equals
            // CONNECTED.
            for (Object item : (List) result) {
                ConnectionsViewModel connection = (ConnectionsViewModel) item;
                found.add(new SearchConnect(connection.getFullName(), connection.getHandle(), connection.getUserId(), String.valueOf(connection.getMutualConnections()),
                        connection.getProfilePicture(), connection.getStatus() == ConnectionsViewModel.CONNECTED, connection.getStatus(), false, null, connection.getProfilePrivacy()));
            }
            setConnectList(SearchPeopleConnectFragment.this, found);
            // An empty result leaves filteredList empty, so the no-people message shows.
            showMatches(found, "");
        }
    }
}
