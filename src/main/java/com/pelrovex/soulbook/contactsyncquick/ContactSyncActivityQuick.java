/*
 * Hosts the contact sync and invite-contacts screens in one frame and keeps their contact lists
 * filled. onCreate picks the first fragment from the SCREEN_DATA extra. onResume asks for contact
 * permission when nothing is loaded yet; syncContacts then loads stored contacts through the
 * presenter and starts a sync through the presentation. Three receivers, registered in onResume
 * and removed in onPause, react to local broadcasts from the sync service by reloading or querying
 * contacts. Each load ends in onContactsLoaded, which splits the contacts and pushes the matching
 * list to whichever fragment is showing.
 */
package com.pelrovex.soulbook.contactsyncquick;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.ServerUpdateTimeUtil;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncServiceQuick;
import com.evrilor.chatsdk.messaging.listener.ResultCallback;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.fragment.ContactSyncFragment;
import com.pelrovex.soulbook.contactsyncquick.fragment.InviteContactFragment;
import com.pelrovex.soulbook.contactsyncquick.presentation.ContactSyncPresentationQuick;
import com.pelrovex.soulbook.contactsyncquick.services.ContactChangeCheckService;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.ContactPermissionUtils;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactSyncActivityQuick extends BaseActivity {

    /**
     * Splits loaded contacts into synced and invite lists and starts the sync; it is created in
     * onCreate, so the other methods assume it is non-null.
     */
    private ContactSyncPresentationQuick presentation = null;
    private GetContactsReceiver contactsReceiver;
    private GetAddedContactsReceiver addedContactsReceiver;
    private ImportContactsReceiver importContactsReceiver;
    /**
     * updateContactLists replaces these two lists outright, and onResume treats both being empty
     * as nothing loaded yet.
     */
    private ArrayList<PhoneContactEntity> contactList = new ArrayList<>();
    private ArrayList<PhoneContactEntity> inviteContacts = new ArrayList<>();
    private ContactSyncPresenter presenter;
    /**
     * Set when either permission outcome arrives, so later onResume calls during this activity's
     * life don't ask again.
     */
    private boolean permissionRequested = false;
    /**
     * Gate for onContactsLoaded: results reach the fragments only after a fetch callback or a
     * network import has set it, and nothing here clears it.
     */
    private boolean syncing;
    /**
     * Created once by showSyncDialog and reused on later syncs.
     */
    AlertDialog syncDialog;
    private List<PhoneContactEntity> contacts;

    private void showContactSyncFragment() {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.fragment_frame_layout,
                ScreenName.CONTACT_SYNC, null, 0, true);
    }

    /**
     * Both outcomes set permissionRequested before acting, so the resume that follows the system
     * prompt doesn't start a second request.
     */
    private void requestContactPermission() {
        requestLegacyPermissions(new RequestPermissionAction() {

            @Override
            public void onGranted() {
                permissionRequested = true;
                syncContacts();
            }

            @Override
            public void onDenied() {
                permissionRequested = true;
                // Rationale still available: go back; otherwise the user must enable it in settings
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) &&
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                    ContactPermissionUtils.markContactPermissionAsked();
                    goBack();
                } else {
                    showPermissionSettingsDialog();
                }
            }
        });
    }

    /**
     * Order matters: processContacts must run first, because the two getters return the lists it
     * builds.
     */
    private void updateContactLists(List<PhoneContactEntity> contacts) {
        presentation.processContacts(contacts);
        contactList = presentation.getSyncedContacts();
        inviteContacts = presentation.getInviteContacts();
    }

    /**
     * The callback sets syncing before handing over the data, so onContactsLoaded accepts it; a
     * null result is passed on as an empty list instead of being dropped.
     */
    private void fetchContacts() {
        presenter.getPhoneContactList(SharedPreferenceUtil.getInstance().getUserId(), 3, new ResultCallback<List<PhoneContactEntity>>() {
            @Override
            public void onResult(List<PhoneContactEntity> data) {
                contacts = data;
                syncing = true;
                if (data != null) {
                    Logger.logError("ContactSyncData load : " + contacts.size());
                    onContactsLoaded(contacts);
                } else {
                    onContactsLoaded(new ArrayList<PhoneContactEntity>());
                }
            }
        });
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissSyncDialog() {
        if (syncDialog != null && syncDialog.isShowing())
            syncDialog.dismiss();
    }

    /**
     * Cut-off time read in onCreate; GetContactsReceiver asks the presenter for users changed
     * since this time.
     */
    Date serverUpdateTime;

    /**
     * The fetch is requested before the network check, so stored contacts still load when offline;
     * only the server sync needs a connection.
     */
    private void syncContacts() {
        fetchContacts();
        if (NetworkUtil.isNetworkAvailable(this)) {
            // If the fetch callback has already run and set syncing, no progress dialog is shown.
            if (!syncing) {
                showSyncDialog();
            }
            presentation.startSync();
        } else {
            try {
                AppDialog.showDialog(this, getString(R.string.no_connection_title), getString(R.string.currently_offline_message), (dialog, which) -> {
                    dialog.dismiss();
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Shown when the permission was denied with no rationale available; both buttons finish the
     * activity, the positive one after opening the system settings page.
     */
    private void showPermissionSettingsDialog() {
        String title = getString(R.string.app_name);
        String msg = getString(R.string.kindly_enable_in_settings);
        String cancel = getString(R.string.cancel);
        String positiveLabel = getString(R.string.settings);
        AppDialog.showThemedDialog(this, title, msg, positiveLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI makes the settings screen open on this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                },
                cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Handles GET_CONTACTS_ACTION: on success it queries users updated since serverUpdateTime and
     * routes them into onContactsLoaded, on failure it only hides the progress loader.
     */
    class GetContactsReceiver extends ApiResultReceiver {

        @Override
        protected void onSuccess(Object data) {
            presenter.getDorvavioUsersFromDate(serverUpdateTime, 3, this::notifyContactsLoaded);
        }

        private void notifyContactsLoaded(List contacts) {
            onContactsLoaded(contacts);
        }

        @Override
        protected void onError(Exception exception) {
            AppProgressLoader.getInstance().dismiss();
        }

    }

    /**
     * Handles ADD_CONTACT_ACTION: both outcomes hide the progress loader, and only errors are
     * shown to the user.
     */
    class GetAddedContactsReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object data) {
            AppProgressLoader.getInstance().dismiss();
        }

        @Override
        protected void onError(Exception exception) {
            AppProgressLoader.getInstance().dismiss();
            ErrorCodes.showErrorMessage(ContactSyncActivityQuick.this, exception);
        }
    }

    /**
     * Handles both import actions: only the network import reloads contacts and starts
     * ContactChangeCheckService, while either one records a due contact sync as done.
     */
    class ImportContactsReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object data) {
            Logger.logError("arvel------>ImportContactReceiver Called");

            // action is inherited from ApiResultReceiver and is compared here with the network
            // import action.
            if (action.equals(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION)) {
                Logger.logError("arvel------->the event name is ImportContactEventNetwork");
                syncing = true;
                fetchContacts();
                ContactChangeCheckService.start(getApplicationContext());
            }
            if (ServerUpdateTimeUtil.newInstance().isContactSyncDue()) {
                ServerUpdateTimeUtil.newInstance().markContactSynced();
            }
        }

        @Override
        protected void onError(Exception exception) {
            // An import failure ends the sync, so the non-cancelable sync dialog is closed here
            // along with the loader.
            dismissSyncDialog();
            AppProgressLoader.getInstance().dismiss();
            ErrorCodes.showErrorMessage(ContactSyncActivityQuick.this, exception);
        }
    }


    public void showInviteContactsScreen() {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.fragment_frame_layout,
                ScreenName.INVITE_CONTACTS, null, 0, true);
    }

    /**
     * Returns the current list object; a later update replaces the field, so a reference held by a
     * caller keeps the older list.
     */
    public ArrayList<PhoneContactEntity> getInviteContacts() {
        return inviteContacts;

    }

    /**
     * Only the fragment currently in the frame is updated, and any other fragment type gets
     * nothing. The lists are still refreshed for later reads such as getInviteContacts.
     */
    private void updateFragment(List<PhoneContactEntity> contacts) {
        updateContactLists(contacts);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_frame_layout);
        if (fragment instanceof ContactSyncFragment) {
            ((ContactSyncFragment) fragment).onContactsLoaded(contactList);
        } else if (fragment instanceof InviteContactFragment) {
            ((InviteContactFragment) fragment).setContacts(inviteContacts);
        }
    }


    /**
     * Entry point for every contact load. Results that arrive before syncing is set are only
     * logged, and the sync dialog is closed once the fragment has its data.
     */
    public void onContactsLoaded(List<PhoneContactEntity> contacts) {
        Logger.logError("Arvel---->onChange called " + contacts.size());
        if (syncing) {
            updateFragment(contacts);
            if (syncing)
                dismissSyncDialog();
        }
    }


    /**
     * Logs a sync-start analytics event on every call, even when the dialog is already visible.
     */
    void showSyncDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("Contact_Sync", "Contact_Sync_Started");
        AnalyticsManager.getInstance().event("Contact_Sync_Started", bundle);
        if (syncDialog == null) {
            syncDialog = new AlertDialog.Builder(this).create();
            View v = getLayoutInflater().inflate(R.layout.layout_sync_contact, null);
            syncDialog.setView(v);
            // Not cancelable, so Back or outside taps can't close it; only dismissSyncDialog does.
            syncDialog.setCancelable(false);
        }

        if (!syncDialog.isShowing()) {
            syncDialog.show();
        }
    }

    /**
     * SCREEN_DATA must hold the exact name of a ScreenName constant, since valueOf throws on any
     * other text. A missing extra or CONTACT_SYNC shows the sync fragment, INVITE_CONTACTS shows
     * the invite fragment, and any other constant adds no fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_contact_sync, false, false, false);
        ButterKnife.bind(this);
        presentation = new ContactSyncPresentationQuick(this);
        presenter = ContactSyncPresenter.getInstance();
        Intent intent = getIntent();
        ScreenName activeScreen = null;
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("SCREEN_DATA"))) {
            activeScreen = ScreenName.valueOf(intent.getStringExtra("SCREEN_DATA"));
        }
        if (activeScreen != null && !activeScreen.equals(ScreenName.CONTACT_SYNC)) {
            if (activeScreen.equals(ScreenName.INVITE_CONTACTS)) {
                showInviteContactsScreen();
            }
        } else {
            showContactSyncFragment();
        }
        // Read once per activity creation; every later query from GetContactsReceiver uses this
        // value.
        serverUpdateTime = ServerUpdateTimeUtil.newInstance().getContactUpdateTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presentation != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactsReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(addedContactsReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(importContactsReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inviteContacts.isEmpty() && contactList.isEmpty() && !permissionRequested) {
            requestContactPermission();
        }
        IntentFilter filter = new IntentFilter(ContactSyncServiceQuick.GET_CONTACTS_ACTION);
        contactsReceiver = new GetContactsReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(contactsReceiver, filter);

        IntentFilter addNewContactFilter = new IntentFilter(ContactSyncServiceQuick.ADD_CONTACT_ACTION);
        addedContactsReceiver = new GetAddedContactsReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(addedContactsReceiver, addNewContactFilter);

        // A single receiver handles both import actions and tells them apart by the action it
        // receives.
        IntentFilter importContactFilter = new IntentFilter();
        importContactFilter.addAction(ContactSyncServiceQuick.IMPORT_CONTACT_ACTION);
        importContactFilter.addAction(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION);
        importContactsReceiver = new ImportContactsReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(importContactsReceiver, importContactFilter);
    }
}
