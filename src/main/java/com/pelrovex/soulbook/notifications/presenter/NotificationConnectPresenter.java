/*
 * Runs connection actions for the notifications screen and delivers their results back through
 * local broadcasts. Each action method builds a new ContactSyncRequestInitiator and fires one
 * request; results arrive later in the inner ApiResultReceiver subclasses, which hide the global
 * progress loader and then update the view, the listener or the ActionCallback. Each receiver is
 * created and registered by a register method and removed by the matching unregister method, which
 * passes the stored field, so register must come first. The view can be detached at any time, so
 * receivers check it for null before use; error messages shown through the activity do not depend
 * on the view.
 */
package com.pelrovex.soulbook.notifications.presenter;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.model.UserConnectStatus;
import com.dorvavio.model.UserProfile;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.ContactSyncRequestInitiatorQuick;
import com.dorvavio.services.models.Connects;
import com.evrilor.chatsdk.xmpp.service.BlockingService;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.model.ConnectRequest;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.AppProgressLoader;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotificationConnectPresenter {
    private MyConnectView view;
    private INotificationsContract$NotificationsActionListener listener;
    private Activity activity;
    /**
     * Built once in the constructor and used only by sendStatus; the action methods below each
     * declare a local ContactSyncRequestInitiator of the same name, which hides this field inside
     * them.
     */
    private ContactSyncRequestInitiatorQuick contactSyncInitiator;
    /**
     * Receives the connect status JSON from both ConnectionsUpdateReceiver and
     * ConnectsUpdateReceiver; it is called without a null check, so it must be non-null whenever
     * those receivers can fire.
     */
    private ActionCallback callback;
    /**
     * Receiver fields are written by the register methods and read by the unregister methods;
     * calling a register method twice replaces the field, so only the latest receiver can then be
     * unregistered.
     */
    ConnectsUpdateReceiver connectsUpdateReceiver;
    ConnectionsUpdateReceiver connectionsUpdateReceiver;
    BlockedConnectsReceiver blockedConnectsReceiver;
    GetConnectsReceiver getConnectsReceiver;
    UnConnectsReceiver unConnectsReceiver;
    GetCancelRequestReceiver getCancelRequestReceiver;
    GetPostConnectsReceiver getPostConnectsReceiver;
    MyRequestsReceiver myRequestsReceiver;
    GetUnBlockRequestReceiver getUnBlockRequestReceiver;

    public NotificationConnectPresenter(MyConnectView view, Activity activity, INotificationsContract$NotificationsActionListener listener, ActionCallback callback) {
        this.view = view;
        this.listener = listener;
        this.activity = activity;
        this.callback = callback;
        contactSyncInitiator = new ContactSyncRequestInitiatorQuick(activity);

    }
    /**
     * Reached only from ConnectsUpdateReceiver when a broadcast carries status "2", which passes
     * that status straight back through the quick initiator.
     */
    private void sendStatus(String userId, int status) {

        contactSyncInitiator.updateConnectStatus(userId, status);

    }
    public void unregisterMyRequests() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myRequestsReceiver);

    }
    public void unregisterGetPostConnects() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getPostConnectsReceiver);

    }
    public void unregisterGetUnBlockRequest() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getUnBlockRequestReceiver);

    }
    public void unregisterUnConnects() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(unConnectsReceiver);

    }

    /**
     * Only userID reaches the initiator. Nothing in this method hides the loader it shows; in this
     * class hide is called by the receivers when a result or error arrives, so a receiver for the
     * outcome should be registered before calling.
     */
    public void sendConnectRequest(String userID, SearchConnect connect) {
        Map<String,String> map=new HashMap<>();
        map.put("RequestedUserId", userID);
        AppProgressLoader.getInstance().show(activity);

        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.sendConnectRequest(userID);
    }

    /**
     * After this, every receiver skips its view update, but updateRequestStatus calls
     * view.showProgress directly, so it must not be called once the view is detached.
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * Same fetch path as reloadConnects, but shows the blocking loader first; reloadConnects is
     * the silent variant the update receivers call after an error.
     */
    public void refreshConnects() {
        AppProgressLoader.getInstance().show(activity);

        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.fetchConnects();
    }

    public void reloadConnects() {
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.reloadConnects();
    }

    /**
     * Only the connect's user id is sent to the initiator.
     */
    public void addConnect(SearchConnect connect) {
        AppProgressLoader.getInstance().show(activity);
        ConnectionsViewModel connection = new ConnectionsViewModel();
        connection.setUserId(connect.getUserId());
        connection.setName(connect.getUserName());
        connection.setHandle(connect.getHandle());
        connection.setProfilePicture(connect.getProfileUrl());
        connection.setThumbnailUrl("");
        connection.setSmallUrl("");
        connection.setCountry("");
        connection.setStatus(4);
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.addConnect(connect.getUserId());
    }

    /**
     * getStatusVal is parsed with Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException before any request is made. Progress is shown through the view here
     * instead of the global loader, unlike the other actions.
     */
    public void updateRequestStatus(ConnectRequest request) {
        view.showProgress();
        Connects connect = new Connects();
        connect.setRequestUserId(request.getRequestUserId());
        connect.setStatusVal(Integer.valueOf(request.getStatusVal()));
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.updateConnectRequest(connect);
    }

    /**
     * Builds the same Connects payload as updateRequestStatus but sends it through
     * respondToConnectRequest and shows the global loader, so it stays usable after detachView;
     * the same Integer.valueOf parse applies.
     */
    public void updateRequestWithConnect(ConnectRequest request, SearchConnect model) {
        AppProgressLoader.getInstance().show(activity);

        Connects connect = new Connects();
        connect.setRequestUserId(request.getRequestUserId());
        connect.setStatusVal(Integer.valueOf(request.getStatusVal()));
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.respondToConnectRequest(connect);
    }

    /**
     * Each register method follows one pattern: an IntentFilter for one ContactSyncService action,
     * a new receiver stored in its field, and registration with the activity's
     * LocalBroadcastManager.
     */
    public void registerBlockedConnects() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_BLOCKED_CONNECTS);
        blockedConnectsReceiver = new BlockedConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(blockedConnectsReceiver, intentFilter);
    }

    public void registerCancelRequest() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_CANCEL_REQUEST);
        getCancelRequestReceiver = new GetCancelRequestReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getCancelRequestReceiver, intentFilter);
    }

    /**
     * Registers two receivers, for connect updates and for connection updates, as a pair;
     * unregisterConnectsUpdates removes both, so they must be registered and removed together.
     */
    public void registerConnectsUpdates() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_CONNECTS_UPDATE);
        connectsUpdateReceiver = new ConnectsUpdateReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectsUpdateReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter(ContactSyncService.ACTION_CONNECTIONS_UPDATE);
        connectionsUpdateReceiver = new ConnectionsUpdateReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectionsUpdateReceiver, intentFilter2);
    }

    public void registerGetConnects() {
        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_GET_CONNECTS);
        getConnectsReceiver = new GetConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getConnectsReceiver, intentFilter);
    }

    public void registerMyRequests() {

        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_MY_REQUESTS);
        myRequestsReceiver = new MyRequestsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(myRequestsReceiver, intentFilter);

    }
    public void registerGetPostConnects() {

        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_POST_CONNECTS);
        getPostConnectsReceiver = new GetPostConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getPostConnectsReceiver, intentFilter);
    }
    public void registerGetUnBlockRequest() {

        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_UNBLOCK_REQUEST);
        getUnBlockRequestReceiver = new GetUnBlockRequestReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getUnBlockRequestReceiver, intentFilter);
    }

    public void registerUnConnects() {

        IntentFilter intentFilter = new IntentFilter(ContactSyncService.ACTION_UNCONNECTS);
        unConnectsReceiver = new UnConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(unConnectsReceiver, intentFilter);

    }

    /**
     * The local BlockingService unblock runs before the server request is sent, so the user is
     * unblocked locally even if the server call later fails and GetUnBlockRequestReceiver reports
     * the error.
     */
    public void unblockConnect(String userID, SearchConnect model) {
        Map<String,String> map=new HashMap<>();
        map.put("BlockedUserId", userID);
        BlockingService.Companion.getInstance().unblockUser(userID);
        AppProgressLoader.getInstance().show(activity);
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.unblockUser(userID);
    }

    /**
     * Only userID is passed on; the result is expected as a broadcast and the loader shown here
     * stays up until a receiver hides it.
     */
    public void disconnectUser(String userID, SearchConnect model) {
        Map<String,String> map=new HashMap<>();
        map.put("ConnectedUserId", userID);
        AppProgressLoader.getInstance().show(activity);
        ContactSyncRequestInitiator contactSyncInitiator = new ContactSyncRequestInitiator(activity);
        contactSyncInitiator.disconnectUser(userID);
    }

    public void unregisterBlockedConnects() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(blockedConnectsReceiver);
    }

    public void unregisterCancelRequest() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getCancelRequestReceiver);
    }

    public void unregisterConnectsUpdates() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectsUpdateReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectionsUpdateReceiver);
    }

    public void unregisterGetConnects() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getConnectsReceiver);
    }

    /**
     * onSuccess expects a List of ConnectionsViewModel and copies name, last name, user id and
     * picture into a User for each entry; an empty list shows an empty list, and a null result
     * makes the loop throw. The loader is hidden before the view check, so it is hidden even when
     * the view is detached.
     */
    class GetConnectsReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showError();
            }
        }

        @Override
        protected void onSuccess(Object obj) {
            AppProgressLoader.getInstance().hide();
            List<ConnectionsViewModel> connections = (List<ConnectionsViewModel>) obj;
            ArrayList<User> users = new ArrayList<>();
            for (ConnectionsViewModel model : connections) {
                User user = new User();
                user.setName(model.getName());
                user.setLastName(model.getLastName());
                user.setUserId(model.getUserId());
                user.setProfilePicture(model.getProfilePicture());
                users.add(user);
            }
            if (view != null) {
                view.showConnections(users);
            }
        }
    }

    /**
     * On success the view shows its data and then refreshes; errors go to ErrorCodes through the
     * activity, so they are shown even with no view attached.
     */
    class GetUnBlockRequestReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(Object obj) {
            AppProgressLoader.getInstance().hide();

            if (view != null) {
                view.showData();
                view.onRefresh();
            }
        }
    }


    /**
     * The user id delivered on success is not read; the view only redisplays its data.
     */
    class GetCancelRequestReceiver extends ApiResultReceiver<String> {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();

            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(String userId) {
            AppProgressLoader.getInstance().hide();

            if (view != null) {
                view.showData();
            }

        }
    }

    /**
     * A null user id ends after hiding the loader. Otherwise the listener is told the action
     * succeeded with onActionResult(true), provided a listener was given.
     */
    class GetPostConnectsReceiver extends ApiResultReceiver<String> {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();

            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(String userId) {
            AppProgressLoader.getInstance().hide();

            if (userId != null) {
                if (listener != null) {
                    listener.onActionResult(true);

                    UserConnectStatus status = new UserConnectStatus();
                    status.setUser_id(userId);
                    status.setStatus(ConnectStatus.REQUEST_SENT);
                }
            }
        }
    }

    /**
     * Null results are ignored; a non-null result is handed to view.onRequestAccepted unchanged.
     */
    class MyRequestsReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showError();
            }
        }

        @Override
        protected void onSuccess(Object obj) {
            AppProgressLoader.getInstance().hide();

            if (view != null) {
                if (obj != null) {
                    view.onRequestAccepted(obj);
                }
            }
        }
    }

    /**
     * The result is cast to a String user id before the loader is hidden, and the view then
     * redisplays its data.
     */
    class UnConnectsReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(Object obj) {
            String userId = (String) obj;
            UserConnectStatus status = new UserConnectStatus();
            status.setUser_id(userId);
            status.setStatus(ConnectStatus.UNCONNECTED);
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showData();
            }
        }
    }

    class ConnectionsUpdateReceiver extends ApiResultReceiver<UserProfile> {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            // Re-fetches the connects list without the loader, so the list is reloaded after a
            // failed update whether or not an error is shown.
            reloadConnects();
            // API error code 100013 is not shown to the user
            if (!(e instanceof ApiException) || ((ApiException) e).getCode() != 100013) {
                ErrorCodes.showErrorMessage(activity, e);
            }
        }

        @Override
        protected void onSuccess(UserProfile obj) {

            try {
                AppProgressLoader.getInstance().hide();

                // When obj is null the callback receives an empty JSONObject. RequestID is filled
                // with the same user id as UserID, so for status 3 this receiver blocks
                // unconditionally, unlike ConnectsUpdateReceiver, which compares the two fields.
                JSONObject jsonObject = new JSONObject();
                if (obj != null) {
                    jsonObject.put("UserID", obj.getUserId());
                    jsonObject.put("RequestID", obj.getUserId());
                    jsonObject.put("Status", obj.getConnectionStatus());
                }
                callback.onConnectStatusChanged(jsonObject);
                if (obj != null) {
                    // Status 3 is handled as blocked: the user is added to the local
                    // BlockingService.
                    if (obj.getConnectionStatus() == 3) {
                        UserConnectStatus status = new UserConnectStatus();
                        status.setUser_id(obj.getUserId());
                        status.setStatus(ConnectStatus.BLOCKED);
                        BlockingService.Companion.getInstance().blockUser(obj.getUserId());
                    }
                }
            } catch (Exception e) {
                // JSONException from put or any failure in the callback is logged and swallowed,
                // so a callback error also skips the blocking step.
                Logger.logException(e);
            }
        }
    }

    class ConnectsUpdateReceiver extends ApiResultReceiver<JSONObject> {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            reloadConnects();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(JSONObject obj) {
            try {
                AppProgressLoader.getInstance().hide();
                // The callback runs before the Status checks, so it sees every update even when a
                // later lookup fails.
                callback.onConnectStatusChanged(obj);
                // Status is compared through toString, so a numeric 3 and the string "3" both
                // match. Example: {"Status":3,"UserID":"a","RequestID":"a"} blocks "a", while
                // RequestID "b" leaves it unblocked.
                if (obj.get("Status").toString().equalsIgnoreCase("3")) {
                    if (obj.get("UserID").toString().equals(obj.get("RequestID").toString())) {
                        // The cast requires UserID to be a String; any other type throws
                        // ClassCastException, which the catch below logs.
                        BlockingService.Companion.getInstance().blockUser((String) obj.get("UserID"));
                    }
                } else if (obj.get("Status").toString().equalsIgnoreCase("2")) {
                    String userId = obj.get("UserID").toString();
                    Logger.debug("ps --> NotificationConnectPresenter ConnectsUpdateReceiver");
                    sendStatus(userId, 2);
                }
            } catch (Exception e) {
                // A missing key makes JSONObject.get throw JSONException and a null obj throws
                // NullPointerException; both are logged and not rethrown, after the callback has
                // already run.
                Logger.logException(e);
            }
        }
    }

    /**
     * A non-null result is passed to view.onRequestSent; a null result only hides the loader.
     */
    class BlockedConnectsReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showError();
            }
        }

        @Override
        protected void onSuccess(Object obj) {
            AppProgressLoader.getInstance().hide();

            if (view != null) {
                if (obj != null) {
                    view.onRequestSent(obj);
                }
            }
        }
    }


    /**
     * Implemented by the screen that owns this presenter; the JSON carries UserID, RequestID and
     * Status, either built by ConnectionsUpdateReceiver or forwarded as received by
     * ConnectsUpdateReceiver.
     */
    public interface ActionCallback {
        void onConnectStatusChanged(JSONObject connectStatusInfo);
    }

}
