/*
 * Loads the user's connections from the contact sync service through local broadcasts and hands
 * them to a MyConnectView as User objects, optionally narrowed to a set of IDs.
 * GetConnectsReceiver handles ACTION_GET_CONNECTS results and shows every connection when no IDs
 * are held. GetTaggableReceiver stores the IDs received on CreatePostService.taggableConnectsKey
 * in selectedIds, then requests connection details, which GetConnectsDetailsReceiver filters by
 * those IDs. Each register method must run before the broadcast it catches arrives, and the
 * unregister methods undo them. selectedIds is state shared by both list receivers.
 */
package com.pelrovex.soulbook.settings.privacy.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.CreatePostService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.CreatePostIntentInitiators;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Connections List
 */

public class ConnectionsPresenter {

    private MyConnectView view;
    private Context context;

    /**
     * Created only in registerConnectsReceiver and null until then, whereas the other two
     * receivers are built in the constructor.
     */
    GetConnectsReceiver connectsReceiver;
    GetTaggableReceiver taggableReceiver;
    private GetConnectsDetailsReceiver detailsReceiver;

    /**
     * IDs used to narrow connection lists. When empty, GetConnectsReceiver shows every connection
     * while GetConnectsDetailsReceiver shows none. GetTaggableReceiver replaces the whole list.
     */
    private List<String> selectedIds = new ArrayList<>();

    public ConnectionsPresenter(MyConnectView view, Context context) {
        this.view = view;
        this.context = context;
        taggableReceiver = new GetTaggableReceiver();
        detailsReceiver = new GetConnectsDetailsReceiver();
    }

    /**
     * Receivers stay registered after this; GetConnectsDetailsReceiver still dereferences view
     * on success.
     */
    public void detachView() {
        view = null;
    }

    /**
     * start contact sync service
     */
    public void startContactSync() {
        ContactSyncRequestInitiator initiator = new ContactSyncRequestInitiator(context);
        initiator.fetchConnects();
    }


    public void openCreatePost() {
        CreatePostIntentInitiators.create(context).startPostWithoutText();
    }

    public void registerDetailsReceiver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction(ContactSyncService.getProfileConnectEvent);
        LocalBroadcastManager.getInstance(context).registerReceiver(detailsReceiver,filter);
    }


    public void registerConnectsReceiver() {
        IntentFilter filter = new IntentFilter(ContactSyncService.ACTION_GET_CONNECTS);
        // Each call builds a new receiver and overwrites the field, so unregisterConnectsReceiver
        // removes only the latest one.
        connectsReceiver = new GetConnectsReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(connectsReceiver, filter);
    }

    public void registerTaggableReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CreatePostService.taggableConnectsKey);
        LocalBroadcastManager.getInstance(context).registerReceiver(taggableReceiver, filter);
    }

    public void unregisterDetailsReceiver(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(detailsReceiver);
    }

    public void unregisterConnectsReceiver() {
        // Passes connectsReceiver, which is null if registerConnectsReceiver never ran.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(connectsReceiver);
    }

    public void unregisterTaggableReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(taggableReceiver);
    }

    class GetConnectsReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object object) {
            // The loader is dismissed before any parsing, so it closes even if the cast or mapping
            // below throws.
            AppProgressLoader.getInstance().dismiss();

            // Unchecked cast: only the List type is checked at runtime, so a wrong element type
            // fails later when getUserId is called.
            List<ConnectionsViewModel> connections = (List<ConnectionsViewModel>) object;

            List<ConnectionsViewModel> filteredValues = new ArrayList<>();
            // Keeps each connection whose userId matches a selected ID, ignoring case, in the
            // order of connections. Worked example: selectedIds ["ab","AB"] and a connection "Ab"
            // add that connection twice, once per matching ID.
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < connections.size(); i++) {
                    for (int j = 0; j < selectedIds.size(); j++) {
                        if (selectedIds.get(j).equalsIgnoreCase(connections.get(i).getUserId()))
                            filteredValues.add(connections.get(i));
                    }
                }
            } else
                filteredValues.addAll(connections);

            // Each connection becomes a new User holding only its name, last name, user ID and
            // profile picture.
            ArrayList<User> users=new ArrayList<>();
            for(ConnectionsViewModel connectUser:filteredValues){
                User user=new User();
                user.setName(connectUser.getName());
                user.setLastName(connectUser.getLastName());
                user.setUserId(connectUser.getUserId());
                user.setProfilePicture(connectUser.getProfilePicture());
                users.add(user);
            }

            // Same null check as onError.
            if (view != null)
                view.showConnections(users);
        }

        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().dismiss();
            if (view != null)
                view.showError();
        }
    }

    class GetTaggableReceiver extends ApiResultReceiver<List<String>> {
        @Override
        protected void onError(Exception e) {
            // Only delegates to the base class: selectedIds stays unchanged and no details request
            // is made.
            super.onError(e);
        }


        @Override
        protected void onSuccess(List<String> object) {
            // Replaces the list reference, so both list receivers narrow later results by these
            // IDs.
            selectedIds = object;
            // Details are requested only after the IDs arrive, so GetConnectsDetailsReceiver
            // filters with the new list.
            syncContacts();
        }
    }

    class GetConnectsDetailsReceiver extends ApiResultReceiver {

        @Override
        protected void onSuccess(Object object) {
           // Any exception from the cast, the filtering or the view call is caught and passed to
           // Logger.logException, so none escapes the broadcast handler.
           try{
               List<ConnectionsViewModel> connections = (List<ConnectionsViewModel>) object;


               List<ConnectionsViewModel> filteredValues = new ArrayList<>();
               // There is no else branch: when selectedIds is empty or null, filteredValues stays
               // empty and an empty list is shown.
               if (selectedIds != null && selectedIds.size() > 0) {
                   for (int i = 0; i < connections.size(); i++) {
                       for (int j = 0; j < selectedIds.size(); j++) {
                           if (selectedIds.get(j).equalsIgnoreCase(connections.get(i).getUserId()))
                               filteredValues.add(connections.get(i));
                       }
                   }
               }

               ArrayList<User> users=new ArrayList<>();
               for(ConnectionsViewModel connectUser:filteredValues){
                   User user=new User();
                   user.setName(connectUser.getName());
                   user.setLastName(connectUser.getLastName());
                   user.setUserId(connectUser.getUserId());
                   user.setProfilePicture(connectUser.getProfilePicture());
                   users.add(user);
               }

               view.showConnections(users);
           }catch (Exception e){
               Logger.logException(e);
           }
        }

        @Override
        protected void onError(Exception e) {
            // Unlike GetConnectsReceiver.onError, this does not dismiss the progress loader.
            if (view != null)
                view.showError();

        }
    }

    /**
     * The result arrives on getProfileConnectEvent, so registerDetailsReceiver must already have
     * been called.
     */
    private void syncContacts() {
        new ContactSyncRequestInitiator(context).fetchConnectsDetails();
    }
}
