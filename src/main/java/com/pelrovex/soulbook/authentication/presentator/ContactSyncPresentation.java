/*
 * Presenter for the contacts and connections screen. groupContacts turns a flat phone-contact list
 * into a sectioned list, with each section led by a header row. syncContacts starts a contact
 * sync. The on* methods dismiss the progress loader and then pass non-null data to the
 * MyConnectView.
 */
package com.pelrovex.soulbook.authentication.presentator;

import android.app.Activity;

import com.dorvavio.model.BlockedConnects;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.pelrovex.soulbook.authentication.model.PhoneContactTemp;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncPresentation {

    private MyConnectView connectView;
    private Activity activity;


    public ContactSyncPresentation(Activity activity, MyConnectView connectView) {
        this.connectView = connectView;
        this.activity = activity;
    }

    /**
     * Splits contacts by whether they carry a Soulbook user id, keeping input order in each group.
     * For example, A(id "7"), B(null), C("") gives: connect header, A, invite header, B, C. An
     * empty input returns an empty list.
     */
    public ArrayList<PhoneContactTemp> groupContacts(ArrayList<PhoneContactTemp> allContacts) {
        ArrayList<PhoneContactTemp> sLBConatcs = new ArrayList<>();
        ArrayList<PhoneContactTemp> nONSLnConatcs = new ArrayList<>();
        ArrayList<PhoneContactTemp> prcssedConatcs = new ArrayList<>();

        for (PhoneContactTemp contact : allContacts
        ) {
            // An empty id counts the same as null, so the contact goes to the invite group.
            if (contact.getSoulbookUserId() != null && !contact.getSoulbookUserId().isEmpty()) {
                sLBConatcs.add(contact);
            } else {
                nONSLnConatcs.add(contact);
            }

        }



        // A header row is a PhoneContactTemp flagged as a header and carrying only a name. It is
        // added only when its group is non-empty.
        if (sLBConatcs.size() > 0) {
            PhoneContactTemp headConatct = new PhoneContactTemp();
            headConatct.setHeader(true);
            headConatct.setName(activity.getString(R.string.connect_on_soulbook));
            prcssedConatcs.add(headConatct);
            prcssedConatcs.addAll(sLBConatcs);
        }
        if (nONSLnConatcs.size() > 0) {
            PhoneContactTemp headConatct = new PhoneContactTemp();
            headConatct.setHeader(true);
            headConatct.setName(activity.getString(R.string.invite_on_soulbook));
            prcssedConatcs.add(headConatct);
            prcssedConatcs.addAll(nONSLnConatcs);

        }

        return prcssedConatcs;


    }

    /**
     * Starts the sync only; results are not returned from this method.
     */
    public void syncContacts() {
        new ContactSyncRequestInitiator(activity).startSync();
    }

    /**
     * The loader is dismissed even when the view or data is null; only non-null data reaches the
     * view.
     */
    public void onBlockedConnectsFetched(BlockedConnects blockedConnects) {
        AppProgressLoader.getInstance().dismiss();
        if (connectView != null) {
            if (blockedConnects != null)
                connectView.onRequestSent(blockedConnects);
        }
    }

    public void onBlockedConnectsError() {
        AppProgressLoader.getInstance().dismiss();
        if (connectView != null)
            connectView.showError();
    }

    public void onBlockedConnectsUpdated(BlockedConnects blockedConnects) {
        AppProgressLoader.getInstance().dismiss();
        if (connectView != null) {
            if (blockedConnects != null)
                connectView.onRequestRejected(blockedConnects);
        }
    }

    public void onConnectionsError() {
        AppProgressLoader.getInstance().dismiss();
        if (connectView != null)
            connectView.showError();
    }

    /**
     * The argument is cast unchecked to a list of view models. Each one becomes a User, using the
     * small image URL as the profile picture.
     */
    public void onUsersConverted(Object models) {
        AppProgressLoader.getInstance().dismiss();
        List<ConnectionsViewModel> viewModels = (List<ConnectionsViewModel>) models;
        ArrayList<User> users = new ArrayList<>();
        for (ConnectionsViewModel model : viewModels
        ) {
            User user = new User();
            user.setName(model.getName());
            user.setHandle(model.getHandle());
            user.setLastName(model.getLastName());
            user.setUserId(model.getUserId());
            user.setProfilePicture(model.getSmallUrl());
            users.add(user);
        }

        connectView.showConnections(users);
    }

    public void onConnectionsLoaded(List<ConnectionsViewModel> connectList) {
        AppProgressLoader.getInstance().dismiss();

        // A null or empty list is not passed to the view, though the loader is still dismissed.
        if (connectView != null && connectList != null && !connectList.isEmpty()) {
            connectView.onRequestAccepted(connectList);
        }
    }

    public void onConnectionsUpdated(List<ConnectionsViewModel> viewModels) {

        AppProgressLoader.getInstance().dismiss();
        if (connectView != null) {
            if (viewModels != null)
                connectView.onRequestCancelled(viewModels);
        }
    }

}
