/*
 * Presenter for inviting connections to a page. loadConnects fetches connections and inviteUsers
 * sends a site invite; both results come back as local broadcasts to the two receivers registered
 * on the activity. registerReceivers must come before these calls, and unregisterReceivers must
 * follow them. After detachView the receivers skip view updates, but the shared progress loader is
 * still hidden when a connections result arrives.
 */
package com.pelrovex.soulbook.pages.presenter;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.SitesService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.SiteServiceRequestInitiator;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.pages.model.InviteUser;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageInvitePresenter {
    private MyConnectView view;
    private InviteUserReceiver inviteUserReceiver;
    private GetConnectsReceiver getConnectsReceiver;
    private Activity activity;

    public PageInvitePresenter(MyConnectView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Receivers check view for null, so this stops UI updates from responses still in flight.
     * inviteUsers does not check, so it needs an attached view.
     */
    public void detachView() {
        view = null;
    }

    public void loadConnects() {
        AppProgressLoader.getInstance().show(activity);
        new ContactSyncRequestInitiator(activity).fetchConnects();
    }

    public void inviteUsers(InviteUser invitation) {
        // Requires an attached view and a non-null userIds array, because Arrays.asList on a null
        // array throws.
        view.showProgress();
        String siteId = invitation.getSiteId();
        String[] userIds = invitation.getUserIds();
        // Copies the page-level model into the service model of the same simple name;
        // Arrays.asList gives a fixed-size list backed by the array.
        com.dorvavio.services.models.InviteUser user = new com.dorvavio.services.models.InviteUser();
        user.setSiteId(siteId);
        user.setUsersIds(Arrays.asList(userIds));
        // The outcome is delivered through the INVITE_USERS_RESPONSE_EVENT broadcast to
        // InviteUserReceiver.
        new SiteServiceRequestInitiator(activity).sendSiteInvite(user);
    }

    public void registerReceivers() {
        IntentFilter inviteUserFilter = new IntentFilter(SitesService.INVITE_USERS_RESPONSE_EVENT);
        inviteUserReceiver = new InviteUserReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(inviteUserReceiver, inviteUserFilter);
        IntentFilter getConnectsFilter=new IntentFilter(ContactSyncService.ACTION_GET_CONNECTS);
        getConnectsReceiver=new GetConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getConnectsReceiver, getConnectsFilter);
    }

    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(inviteUserReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getConnectsReceiver);
    }

    /**
     * On error it shows the view's error state plus a message built from the exception; on success
     * it calls onRequestCancelled with null.
     */
    class InviteUserReceiver extends ApiResultReceiver<String> {
        @Override
        protected void onError(Exception error) {
            if (view != null) {
                view.showError();
            }
            if (view != null) {
                ErrorCodes.showErrorMessage(activity, error);
            }
        }
        @Override
        protected void onSuccess(String result) {
            if (view != null) {
                view.onRequestCancelled(null);
            }
        }
    }

    /**
     * Uses the raw receiver type, so the result arrives as an Object and is cast to a list of
     * ConnectionsViewModel.
     */
    class GetConnectsReceiver extends ApiResultReceiver{

        @Override
        protected void onError(Exception error) {
            // The loader is hidden before the view check, so it clears even after detachView.
            AppProgressLoader.getInstance().hide();
            if(view!=null){
                view.showError();
            }
        }

        @Override
        protected void onSuccess(Object result) {
            AppProgressLoader.getInstance().hide();
            List<ConnectionsViewModel> connectionsViewModelList= (List<ConnectionsViewModel>) result;
            ArrayList<User> connections =new ArrayList<>();
            // Each connection becomes a User that carries only name, last name, user id and
            // profile picture. An empty result still calls showData and showConnections, with an
            // empty list.
            for(ConnectionsViewModel connectionsViewModel:connectionsViewModelList){
                User user=new User();
                user.setName(connectionsViewModel.getName());
                user.setLastName(connectionsViewModel.getLastName());
                user.setUserId(connectionsViewModel.getUserId());
                user.setProfilePicture(connectionsViewModel.getProfilePicture());
                connections.add(user);
            }
            if(view!=null){
                view.showData();
                view.showConnections(connections);
            }
        }
    }

}
