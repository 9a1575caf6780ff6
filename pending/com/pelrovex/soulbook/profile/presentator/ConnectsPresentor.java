/*
 * Shows a user's connections on a FriendListView and handles connect, disconnect and block updates
 * that arrive as local broadcasts. The presenter itself receives the connections broadcast once
 * registerReceiver2 has run, while two inner receivers handle connect-status updates and
 * disconnections. Each register method has a matching unregister method that removes the stored
 * receiver field or this. User actions show the shared progress loader, and the receivers hide it
 * when a result or failure arrives. Callbacks null-check the view, so late broadcasts after
 * detachView are dropped, but fetchConnections calls the view directly and needs it attached.
 */
package com.pelrovex.soulbook.profile.presentator;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.model.UserConnectStatus;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.CreatePostService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.CreatePostIntentInitiators;
import com.dorvavio.services.models.Connects;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.profile.view.FriendListView;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the receiver for the connections broadcast; onSuccess acts only when the inherited
 * action is ACTION_CONNECTIONS and does nothing for any other action.
 */
public class ConnectsPresentor extends ApiResultReceiver<List<String>> {

    private Activity activity;
    private FriendListView view;
    /**
     * Holds the last list passed to onConnectionsLoaded and keeps it after that call returns.
     */
    List<ConnectionsViewModel> connections;
    /**
     * Kept so that the unregister methods remove the same instance that was registered.
     */
    ConnectsUpdateReceiver connectsUpdateReceiver;
    UnConnectsReceiver unConnectsReceiver;

    public ConnectsPresentor(Activity activity, FriendListView view) {
        this.activity = activity;
        this.view = view;

    }

    @Override
    protected void onFailure(Exception e) {
        if (view != null) {
            view.showError(null);
        }
    }

    /**
     * Shows the loader, then sends a Connects request with status value 3 for the given user; the
     * loader stays up until a receiver hides it, such as ConnectsUpdateReceiver on success or
     * failure.
     */
    public void connectUser(String requestedUserId) {
        AppProgressLoader.getInstance().show(activity);
        Connects connects2 = new Connects();

        connects2.setRequestUserId(requestedUserId);
        connects2.setStatusVal(3);
        new ContactSyncRequestInitiator(activity).updateConnectStatus(connects2);
    }

    /**
     * Dismisses any dialog and the loader before dropping the view, so nothing on screen keeps
     * waiting for a result that the null checks will now discard.
     */
    public void detachView() {
        AppDialog.dismiss();
        AppProgressLoader.getInstance().hide();
        this.view = null;
    }


    /**
     * Calls view.showProgress without a null check, so this must run between attaching the view
     * and detachView.
     */
    public void fetchConnections() {
        view.showProgress();
        final CreatePostIntentInitiators createPostIntentInitiators = CreatePostIntentInitiators.create(activity);
        createPostIntentInitiators.startPostWithoutText();
    }

    public void showConnectionsError() {
        if (view != null) {
            view.showError(null);
        }

    }

    /**
     * data must be a List of ConnectionsViewModel, and a null list shows the error state. Each
     * entry becomes a User, flagged as a friend when its id also appears among stored connections
     * with status 2. For example, loaded ids A and B with stored status-2 ids B and C leave A
     * unflagged and flag B. The inner scan runs once per loaded entry, so the cost grows with the
     * product of both list sizes.
     */
    public void onConnectionsLoaded(Object data) {
        connections = (List<ConnectionsViewModel>) data;
        ArrayList<User> models = new ArrayList<>();
        if (view != null) {
            if (connections != null) {
                List<ConnectionsViewModel> connectionsViewModels = new ConnectionsRepository().getConnectionsByStatus(2);
                for (ConnectionsViewModel conn : connections) {
                    User model = new User();
                    for (ConnectionsViewModel connection : connectionsViewModels) {
                        if (connection.getUserId().equals(conn.getUserId())) {
                            model.setMyFriend(true);
                        }
                    }
                    model.setProfilePicture(conn.getProfilePicture());
                    model.setThumbnailUrl(conn.getThumbnailUrl());
                    model.setSmallUrl(conn.getSmallUrl());
                    model.setName(conn.getName());
                    model.setLastName(conn.getLastName());
                    model.setUserId(conn.getUserId());
                    model.setCurrentCountry(conn.getCountry());
                    model.setMutuaLConnection(conn.getMutualConnections());
                    model.setProfilePrivacy(conn.getProfilePrivacy());
                    models.add(model);
                }
                view.showData();
                view.showFriends(models);
            } else {
                view.showError(null);
            }
        }
    }

    /**
     * Each id in data is looked up in ConnectionsRepository, and ids with no stored connection are
     * skipped. A found entry becomes a User by a Gson round trip, which copies only the fields
     * whose JSON names match in both classes. Every resulting User is marked as a friend.
     */
    @Override
    protected void onSuccess(List<String> data) {
        if (action.equals(CreatePostService.ACTION_CONNECTIONS)) {
            ArrayList<User> connections = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ConnectionsViewModel connectionsViewModel = new ConnectionsRepository().getConnection((String) data.get(i));
                if (connectionsViewModel != null) {
                    Gson gson = new Gson();
                    String element = gson.toJson(connectionsViewModel);
                    User user = gson.fromJson(element, User.class);
                    user.setMyFriend(true);
                    connections.add(user);
                }
            }
            if (view != null) {
                view.showData();
                // The view receives its own copy of the list built above.
                ArrayList<User> conn = new ArrayList<>(connections);
                view.showFriends(conn);
            }

        }
    }

    public void registerConnectsUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_CONNECTS_UPDATED);
        connectsUpdateReceiver = new ConnectsUpdateReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectsUpdateReceiver, intentFilter);
    }

    /**
     * Registers this presenter itself, so its onSuccess runs for ACTION_CONNECTIONS broadcasts
     * until unregisterReceiver2 is called; the parameter shadows the activity field.
     */
    public void registerReceiver2(Context activity) {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CreatePostService.ACTION_CONNECTIONS);

        LocalBroadcastManager.getInstance(activity).registerReceiver(this,
                intentFilter);
    }

    public void registerUnConnectsReceiver() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_UNCONNECTED);
        unConnectsReceiver = new UnConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(unConnectsReceiver, intentFilter);
    }

    /**
     * Shows the loader and asks ContactSyncRequestInitiator to remove the connection with userId;
     * the loader stays up until a receiver, such as UnConnectsReceiver, hides it.
     */
    public void removeConnection(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ConnectedUserId", userId);

        AppProgressLoader.getInstance().show(activity);
        new ContactSyncRequestInitiator(activity).removeConnection(userId);


    }

    public void unregisterConnectsUpdateReceiver() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectsUpdateReceiver);
    }

    public void unregisterReceiver2(Context activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }

    public void unregisterUnConnectsReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(unConnectsReceiver);
    }

    /**
     * Handles ACTION_CONNECTS_UPDATED; a failure hides the loader and shows an error message
     * through ErrorCodes.
     */
    class ConnectsUpdateReceiver extends ApiResultReceiver<JSONObject> {

        @Override
        protected void onFailure(Exception e) {
            AppProgressLoader.getInstance().hide();
            ErrorCodes.showErrorMessage(activity, error);
        }

        @Override
        protected void onSuccess(JSONObject data) {
            // Reads UserID and RequestID from the JSON payload; a missing key or a non-string
            // UserID throws, and the exception is caught and only logged.
            try {
                UserConnectStatus connectStatus = new UserConnectStatus();
                connectStatus.setUser_id((String) data.get("UserID"));
                connectStatus.setStatus(ConnectStatus.BLOCKED);
                // The blocking user is the one who made the request
                if (data.get("UserID").toString().equals(data.get("RequestID").toString())) {
                    // Blocking happens only in the chat SDK and only when both ids are equal; in
                    // either case the loader is then hidden and the view is asked to refresh.
                    SDKManager.getInstance().getBlockingService().blockUser((String) data.get("UserID"));
                }

                AppProgressLoader.getInstance().hide();
                if (view != null) {
                    view.refresh();
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }

        }
    }

    /**
     * Handles ACTION_UNCONNECTED with a String payload; success hides the loader and shows the
     * data view, and failure hides the loader and shows an error.
     */
    class UnConnectsReceiver extends ApiResultReceiver<String> {

        @Override
        protected void onFailure(Exception e) {
            AppProgressLoader.getInstance().hide();
            ErrorCodes.showErrorMessage(activity, error);
        }

        @Override
        protected void onSuccess(String data) {
            String connectedUSerId = (String) data;
            final UserConnectStatus connectStatus = new UserConnectStatus();
            connectStatus.setUser_id(connectedUSerId);
            connectStatus.setStatus(ConnectStatus.UNCONNECTED);

            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showData();
            }
        }
    }
}
