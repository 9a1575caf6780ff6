/*
 * Drives the privacy settings screen: it loads blocked connections and stored privacy levels,
 * builds the rows shown through PrivacySettingAdapter, records the user's choices and sends them
 * back. After registerReceivers, initSettings starts a chain: the blocked-connects result, caught
 * by BlockedConnectsReceiver, fills blockedIds and then calls fetchSettings on success or error.
 * The settings result reaches onReceive, where applyResponses rebuilds the responses map and the
 * row list. onPrivacyChanged and updatePrivacy change that map, keyed by PrivacyType number, and
 * saveSettings posts it as JSON; its result also arrives in onReceive.
 */
package com.pelrovex.soulbook.settings.privacy.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NoConnectionError;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.DorvavioApiService;
import com.dorvavio.services.SettingsService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.SettingsServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.settings.privacy.DeleteAccountActivity;
import com.pelrovex.soulbook.settings.privacy.adapter.PrivacySettingAdapter;
import com.pelrovex.soulbook.settings.privacy.callback.PrivacySettingContract$PrivacySettingActionListener;
import com.pelrovex.soulbook.settings.privacy.callback.PrivacySettingContract$View;
import com.pelrovex.soulbook.settings.privacy.model.Privacy;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyChoiceType;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyGroup;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyResponse;
import com.pelrovex.soulbook.settings.privacy.model.PrivacySetting;
import com.pelrovex.soulbook.settings.privacy.model.PrivacyType;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.AppDialog;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Account Privacy setting Presenter
 */

public class PrivacySettingPresenter extends BroadcastReceiver implements PrivacySettingContract$PrivacySettingActionListener {

    private PrivacySettingContract$View view;
    private Activity activity;

    private List<PrivacySetting> settings;
    private PrivacySettingAdapter adapter;

    /**
     * Request entries keyed by item number (the PrivacyType value). Each item appears at most
     * once, so a later put replaces an earlier choice for the same item.
     */
    private HashMap<Long, PrivacyResponse> responses;

    /**
     * User IDs of blocked connections. initSettings resets this to null, and it stays null when
     * the fetch fails or returns none. It is used for the BLOCK_CONNECTS row when the server has
     * no entry for item 10.
     */
    private String[] blockedIds;

    /**
     * Created in registerReceivers and null before it.
     */
    BlockedConnectsReceiver blockedReceiver;

    public PrivacySettingPresenter(Activity context, PrivacySettingContract$View view) {
        this.view = view;
        activity = context;
        responses = new HashMap<>();
    }

    public void detachView() {
        // Receivers are not unregistered here; unregisterReceivers does that.
        view = null;
        activity = null;
    }

    public void updatePrivacy(Privacy privacy, long type) {
        // Types above 10 are ignored, which keeps CHAT_STATUS, CONNECTIONS_BLOCK_CHAT and
        // DELETE_ACCOUNT (11 to 13) out of the map.
        if (type > 10)//Not valid type
            return;
        PrivacyResponse resp = new PrivacyResponse();
        resp.setItem(privacy.getType());
        resp.setLevel(privacy.getValue());

        // Only levels 3 and 5 carry user IDs. They also push the privacy into the adapter, which
        // is assigned only when applyResponses ran with a view attached.
        if(privacy.getValue()==3 || privacy.getValue()==5){//my connects except or blocked connects
            resp.setUserIds(privacy.getUserIds());
            adapter.updatePrivacy(privacy);
        }

        // Stored for every level, including 3 and 5, unlike onPrivacyChanged, which leaves those
        // two out of the map.
        responses.put((long) privacy.getType(), resp);
    }

    public void initSettings() {
        // Clearing first stops IDs from an earlier load reaching the new BLOCK_CONNECTS row when
        // this fetch yields none. applyResponses clears settings, so the list must exist before
        // the settings result arrives.
        blockedIds=null;
        settings = new ArrayList<>();
        syncContacts();
    }

    public void syncContacts() {
        // BlockedConnectsReceiver dismisses this loader on either outcome.
        AppProgressLoader.getInstance().show(activity);
        ContactSyncRequestInitiator initiator = new ContactSyncRequestInitiator(activity);
        initiator.fetchBlockedConnects();
    }

    public void saveSettings() {
        AppProgressLoader.getInstance().show(activity);

        // Finds the map keys whose entries have items 10 and 5. Entries are stored under their own
        // item number, so when present these keys are 10 and 5.
        long blocked=0, selected=0;
        for(Long key:responses.keySet()){
            // requireNonNull throws if a key maps to null.
            if(Objects.requireNonNull(responses.get(key)).getItem()==10){
                blocked=key;
            }
            if(Objects.requireNonNull(responses.get(key)).getItem()==5){
                selected=key;
            }
        }

        // Worked example: keys {1, 5, 10} leave blocked=10 and selected=5, and both are removed,
        // so only item 1 is sent. The removal changes the map itself, so those entries stay gone
        // after the call.
        if(blocked==10)
            responses.remove(blocked);
        if(selected==5)
            responses.remove(selected);

        ArrayList<PrivacyResponse> responseArray = new ArrayList<>(responses.values());

        // onReceive dismisses the loader shown above when the save result arrives.
        new SettingsServiceRequestInitiator(activity).sendPrivacySetting(new Gson().toJson(responseArray));
    }

    public void registerReceivers(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SettingsService.PRIVACY_SETTINGS_SERVICE_EVENT);
        filter.addAction(SettingsService.GET_PRIVACY_SETTINGS_SERVICE_EVENT);
        // The presenter itself receives both settings events: the fetch result and the save
        // result.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

        IntentFilter filter1 = new IntentFilter(ContactSyncService.ACTION_BLOCKED_CONNECTS);
        blockedReceiver = new BlockedConnectsReceiver();
        // Needed before initSettings, because fetchSettings is called only from this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(blockedReceiver, filter1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dismissed first for either action, including failures.
        AppProgressLoader.getInstance().dismiss();

        if (intent.getAction().equals(SettingsService.GET_PRIVACY_SETTINGS_SERVICE_EVENT)) {
            ApiResponse response = (ApiResponse) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            if (response != null && response.isSuccessful()) {

                // Unchecked cast. The Gson round trip below builds PrivacyResponse objects
                // whatever the list's runtime element type is, and a null list gives a null array,
                // which applyResponses accepts.
                List<PrivacyResponse> settings = (List<PrivacyResponse>) response.getData();
                Gson gson = new Gson();
                applyResponses(gson.fromJson(gson.toJson(settings), PrivacyResponse[].class));

            } else if (response != null && response.getException() != null) {

                // Because && binds tighter than ||, the test is: the message is non-empty and
                // contains "Connection", or the cause is a NoConnectionError. Either shows a
                // toast; anything else shows an error dialog. A failed response with no exception
                // shows nothing.
                if (!TextUtils.isEmpty(response.getException().getMessage()) && response.getException().getMessage().contains("Connection") ||
                        response.getException().getCause() != null && response.getException().getCause() instanceof NoConnectionError) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    AppDialog.showAlertDialog(activity, null, ErrorCodes.getErrorMessage(context, response.getErrorCode()), null);
                }
            }
        } else if (intent.getAction().equals(SettingsService.PRIVACY_SETTINGS_SERVICE_EVENT)) {

            ApiResponse response = (ApiResponse) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            if (response != null && response.isSuccessful()) {

                // A successful save only turns loading off; the rows are not rebuilt.
                if (view != null)
                    view.showLoading(false);

            } else if (response != null) {

                // A response without an exception falls through to the error dialog.
                if (response.getException() != null && (!TextUtils.isEmpty(response.getException().getMessage()) && response.getException().getMessage().contains("Connection") ||
                        response.getException().getCause() != null && response.getException().getCause() instanceof NoConnectionError)) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    AppDialog.showAlertDialog(activity, null, ErrorCodes.getErrorMessage(context, response.getErrorCode()), null);
                }
            }
        }
    }

    public void refreshAdapter() {
        // Unlike the other view calls, this has no null check, so it needs an attached view.
        // adapter is still null until applyResponses has run with a view.
        view.setAdapter(adapter);
    }

    private void applyResponses(PrivacyResponse[] privacyResponses) {
        // settings must already exist from initSettings. The map is replaced rather than cleared,
        // so choices recorded before this load are dropped.
        settings.clear();
        responses = new HashMap<>();

        if (privacyResponses != null && privacyResponses.length > 0) {
            for (int i = 0; i < privacyResponses.length; i++) {
                PrivacyResponse res = privacyResponses[i];
                // Long.parseLong(String.valueOf(...)) gives back the same long. When items repeat,
                // the last entry is kept.
                responses.put(Long.parseLong(String.valueOf(res.getItem())), res);
            }
        }

        PrivacySetting setting = new PrivacySetting();
        setting.setTitle(activity.getString(R.string.profile_settings));


        ArrayList<Privacy> profileItems = new ArrayList<>();
        // Only the BLOCK_CONNECTS row is built, so the list holds one section with one row.
        profileItems.add(buildPrivacy(PrivacyType.BLOCK_CONNECTS, activity.getString(R.string.block_connects_desc), PrivacyGroup.PROFILE));

        setting.setPrivacies(profileItems);
        settings.add(setting);

        // Without a view, no adapter is made and any earlier one stays in the field.
        if (view != null) {
            adapter = new PrivacySettingAdapter(settings, this);
            view.setAdapter(adapter);
        }
    }

    private Privacy buildPrivacy(PrivacyType type, String description, PrivacyGroup profile) {
        Privacy setting = new Privacy();

        // Default level when the server has no entry: 2 for items 5, 7 and 9, 5 for item 10, and 1
        // for all others.
        long selection = 1;
        if (type.getValue() != 1)//avoid init selection another than EVERYONE
        {
            if (type.getValue() == 5 || type.getValue() == 7)
                selection = 2;
            else if (type.getValue() == 10)//block connects
                selection = 5;
            else if(type.getValue()==9)
                selection=2;
        }

        // Worked example: item 10 with no server entry keeps level 5, takes blockedIds as its
        // users, and is not added to the map because 10 > 9. Item 3 with no entry gets level 1 and
        // a default map entry, so saveSettings sends it too.
        if (responses.containsKey(Long.parseLong(String.valueOf(type.getValue())))) {
            PrivacyResponse lastData = responses.get(Long.parseLong(String.valueOf(type.getValue())));
            selection = lastData.getLevel();

            // Only levels 3 and 5 keep the server's user IDs.
            if (selection == 3 || selection == 5)
                setting.setUserIds(responses.get(Long.parseLong(String.valueOf(type.getValue()))).getUserIds());
        } else {
            if (type.getValue() == 10) {
                setting.setUserIds(blockedIds);
            }
            if (type.getValue() <= 9) {
                PrivacyResponse resp = new PrivacyResponse();
                resp.setItem(type.getValue());
                resp.setLevel(selection);
                responses.put(Long.parseLong(String.valueOf(type.getValue())), resp);
            }
        }
        setting.setTitle(type.toString());
        setting.setDescription(description);
        setting.setGroup(profile);
        // A level outside 1 to 5 gets label resource 0.
        setting.setLabelRes(toLabelRes((int) selection));
        setting.setValue((int) selection);
        setting.setType(type.getValue());

        return setting;
    }

    private int toLabelRes(long selection) {
        // Level 2 maps to MY_CONNECTS, never to MY_CONNECTS_CONTACTS, although both carry 2.
        switch ((int) selection) {
            case 1:
                return PrivacyChoiceType.EVERYONE.getLabelRes();

            case 2:
            return PrivacyChoiceType.MY_CONNECTS.getLabelRes();

            case 3:
                return PrivacyChoiceType.MY_CONNECTS_EXCEPT.getLabelRes();

            case 4:
                return PrivacyChoiceType.ONLY_ME.getLabelRes();

            case 5:
                return PrivacyChoiceType.BLOCK_CONNECTS.getLabelRes();

            default:
                return 0;
        }
    }

    @Override
    public void onPrivacyChanged(Privacy privacy, PrivacyGroup group) {
        // A null privacy and any type above 10 are ignored.
        if (privacy != null && privacy.getType() <= 10) {
            PrivacyResponse resp = new PrivacyResponse();
            resp.setItem(privacy.getType());
            resp.setLevel(privacy.getValue());

            //When update selection and user selection required, open user selection dialog
            if (privacy.getValue() == 3 || privacy.getValue() == 5)
            {
                resp.setUserIds(privacy.getUserIds());
                if (view != null) {
                    view.showUserSelection(privacy, privacy.getType());
                }
            } else {
                // Other levels are stored at once. For levels 3 and 5 the entry built above is
                // discarded and the map is left unchanged; updatePrivacy is the method that stores
                // such a level with its users.
                responses.put((long) privacy.getType(), resp);
            }

            // Only items 1 to 9 turn loading on; item 10 passes the check above but does not.
            if (view != null && privacy.getType() <= 9) {
                view.showLoading(true);
            }
        }
    }

    @Override
    public void deleteAccount() {
        // Uses the stored activity, which is null after detachView.
        SoulBookApplication.getInstance().launchActivity(activity, DeleteAccountActivity.class, null);
    }


    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // blockedReceiver is null if registerReceivers never ran.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(blockedReceiver);
    }

    class BlockedConnectsReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().dismiss();
            // Settings are still fetched on failure, so the screen loads with blockedIds
            // unchanged.
            fetchSettings();
        }

        @Override
        protected void onSuccess(Object object) {
            AppProgressLoader.getInstance().dismiss();

            // The blocked connections, as the contact sync service keeps them.
            ArrayList<String> ids = new ArrayList<>();
            // Unchecked cast: each element is read as a ConnectionsViewModel, so a payload of
            // another type fails here.
            for (ConnectionsViewModel connection : (List<ConnectionsViewModel>) object) {
                ids.add(connection.getUserId());
            }

            // With no IDs, blockedIds is left as it was, which is null after initSettings.
            if (ids != null && ids.size() > 0) {
                blockedIds = new String[(ids.size())];
                for (int i = 0; i < ids.size(); i++)
                    blockedIds[i] = ids.get(i).toString();
            }

            // Runs after blockedIds is set, so buildPrivacy sees the fresh list when the settings
            // result arrives.
            fetchSettings();
        }
    }

    private void fetchSettings() {
        // onReceive handles the GET_PRIVACY_SETTINGS_SERVICE_EVENT result and passes its data to
        // applyResponses.
        new SettingsServiceRequestInitiator(activity).requestPrivacySettings();
    }
}
