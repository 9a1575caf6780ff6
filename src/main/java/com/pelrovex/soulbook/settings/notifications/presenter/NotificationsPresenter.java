/*
 * Loads notification settings through a settings service, turns them into one profile card of four
 * toggles for the view, and sends edited values back. load creates a fresh card list and starts a
 * request; the result arrives as a local broadcast to onReceive, which parses it and calls
 * onSettingsLoaded to build the adapter. The adapter reports toggles through
 * onNotificationChanged, which records them in responsesByType and enables saving, and
 * saveSettings serializes that map. registerReceivers must be called for results to reach
 * onReceive, and load must run before a result arrives, since settingList is created only there.
 */
package com.pelrovex.soulbook.settings.notifications.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.DorvavioApiService;
import com.dorvavio.services.SettingsService;
import com.dorvavio.services.initiators.SettingsServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.settings.notifications.callback.NotificationSettingContract$NotificationsActionListener;
import com.pelrovex.soulbook.settings.notifications.callback.NotificationSettingContract$View;
import com.pelrovex.soulbook.settings.notifications.model.NotificationGroup;
import com.pelrovex.soulbook.settings.notifications.model.NotificationSetting;
import com.pelrovex.soulbook.settings.notifications.model.NotificationType;
import com.pelrovex.soulbook.settings.notifications.model.Notifications;
import com.pelrovex.soulbook.settings.notifications.model.NotificationsResponse;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.Predicate;

/*
 * This class represents the presenter of the notification setting.
 * The settings received from the API are converted to objects with the help of the Gson library.
 * Builds the profile notification setting items from the notification types and their stored values,
 * passes an adapter with them to the view and sends changed values back to the API.
 */
public class NotificationsPresenter extends BroadcastReceiver implements NotificationSettingContract$NotificationsActionListener {

    private NotificationSettingContract$View view;
    /**
     * Holds one response per type id, keyed as Long. Each load refills it, defaults are added for
     * types the server did not return, and each toggle overwrites its type's entry; saveSettings
     * sends its values.
     */
    private HashMap<Long, NotificationsResponse> responsesByType;
    /**
     * Created in load and appended to by onSettingsLoaded; the adapter holds this same list.
     */
    private List<NotificationSetting> settingList;
    private Activity activity;

    public NotificationsPresenter(Activity activity, NotificationSettingContract$View view) {
        this.view = view;
        this.activity = activity;
        this.responsesByType = new HashMap<>();
    }

    /**
     * Builds one toggle row for a type from the stored value for its id. When no value is stored
     * it uses 1 and also adds a response with value 1 to the map, so that type is sent on save.
     * The value is cast to int for both enabled and status; a stored value of 2, for example,
     * gives status 2, which the adapter shows as off.
     */
    private Notifications buildNotification(NotificationType type, String desc, NotificationGroup group) {
        Notifications notifications = new Notifications();
        // The id is turned into a Long through its string form, so the key matches the Long keys
        // used elsewhere in the map.
        boolean exists = responsesByType.containsKey(Long.parseLong(String.valueOf(type.getId())));
        long chatPushValue = 1L;

        if (exists) {
            chatPushValue = responsesByType.get(Long.parseLong(String.valueOf(type.getId()))).getValue();
        } else {
            NotificationsResponse response = new NotificationsResponse();
            response.setTypeId(type.getId());
            response.setValue(1L);
            responsesByType.put(Long.parseLong(String.valueOf(type.getId())), response);
        }

        notifications.setType(type.toString());
        notifications.setDescription(desc);
        notifications.setGroup(group);
        notifications.setEnabled((int) chatPushValue);
        notifications.setStatus((int) chatPushValue);
        notifications.setTypeId(type.getId());
        return notifications;
    }

    /**
     * Shows the progress loader; onReceive dismisses it when a result with a response arrives.
     */
    private void fetchSettings() {
        AppProgressLoader.getInstance().show(activity);
        new SettingsServiceRequestInitiator(activity).requestNotificationSettings();
    }

    private void onSettingsLoaded(NotificationsResponse[] settingsResponses) {
        // The map is replaced, so values recorded by earlier toggles are dropped on reload. A null
        // or empty array leaves it empty, and every type then gets the default 1; with duplicate
        // type ids the last response wins.
        responsesByType = new HashMap<>();
        if (settingsResponses != null && settingsResponses.length > 0) {
            for (int i = 0; i < settingsResponses.length; i++) {
                NotificationsResponse response = settingsResponses[i];
                responsesByType.put(Long.parseLong(String.valueOf(response.getTypeId())), response);
            }
        }

        // Only a profile card is built, with four rows in the order below; that order is the row
        // index the adapter tags each switch with.
        NotificationSetting setting = new NotificationSetting();
        setting.setTitle(activity.getString(R.string.profile_notifications));

        Notifications notification = null;
        ArrayList<Notifications> notifications = new ArrayList<>();

        notification = buildNotification(NotificationType.TAGGED_POST, activity.getString(R.string.tagged_post_desc), NotificationGroup.PROFILE);
        notifications.add(notification);

        notification = buildNotification(NotificationType.REACTIONS_TO_POST, activity.getString(R.string.reactions_post_desc), NotificationGroup.PROFILE);
        notifications.add(notification);

        notification = buildNotification(NotificationType.FRIEND_REQUEST_ACCEPTED, activity.getString(R.string.friend_request_accepted_desc), NotificationGroup.PROFILE);
        notifications.add(notification);

        notification = buildNotification(NotificationType.VIBRATE_PROFILE, activity.getString(R.string.profile_vibrate_desc), NotificationGroup.PROFILE);
        notifications.add(notification);

        setting.setNotifications(notifications);

        settingList.add(setting);

        if (view != null) {
            // A new adapter is built on each load and given this presenter as its listener.
            NotificationSettingAdapter settingAdapter = new NotificationSettingAdapter(settingList, this);
            view.setAdapter(settingAdapter);
        }
    }

    @Override
    public void onNotificationChanged(Notifications notification, NotificationGroup group) {
        if (notification != null) {

            if (notification.getTypeId() < 9) {
                // Only type ids below 9 are kept for sending to the API.
                NotificationsResponse response = new NotificationsResponse();
                response.setTypeId((long) notification.getTypeId());
                // The value sent is getChangeValue, the status the adapter wrote.
                response.setValue(notification.getChangeValue());

                responsesByType.put(Long.valueOf(notification.getTypeId()), response);

                if (view != null) {
                    view.setSaveEnabled(true);
                }
            }
        }
    }

    public void load() {
        settingList = new ArrayList<>();
        fetchSettings();
    }

    public void saveSettings() {
        AppProgressLoader.getInstance().show(activity);
        // The list holds the same response objects as the map, so the value rewrite below also
        // changes the map entries.
        List<NotificationsResponse> settingsList = new ArrayList<>(responsesByType.values());

        // Keeps responses with a type id up to 8, the same range that onNotificationChanged
        // records.
        CollectionUtils.filter(settingsList, new Predicate<NotificationsResponse>() {
            @Override
            public boolean evaluate(NotificationsResponse r) {
                return r.getTypeId() <= 8;
            }
        });

        IteratorUtils.forEach(settingsList.iterator(), new Closure<NotificationsResponse>() {
            @Override
            public void execute(NotificationsResponse response) {
                // A value of 1 is sent as 3, and other values such as 0 or 2 go out unchanged; for
                // example, type id 3 with value 1 is sent with value 3.
                if (response.getValue() == 1) {
                    response.setValue(3L);
                }
            }
        });

        new SettingsServiceRequestInitiator(activity).sendNotificationSettings(new Gson().toJson(settingsList));
    }

    public void registerReceivers(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SettingsService.NOTIFICATION_SETTING_EVENT);
        filter.addAction(SettingsService.GET_NOTIFICATION_SETTING_EVENT);
        // Registers with the app-local broadcast manager, so only broadcasts sent through it for
        // these two actions reach onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SettingsService.GET_NOTIFICATION_SETTING_EVENT)) {
            ApiResponse apiResponse = (ApiResponse) intent
                    .getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            if (apiResponse != null && apiResponse.isSuccessful()) {
                // The payload is a generic list; writing it back to JSON and parsing it as
                // NotificationsResponse[] turns it into typed responses.
                List data = (List) apiResponse.getData();
                AppProgressLoader.getInstance().dismiss();

                Gson gson = new Gson();
                String array = gson.toJson(data);

                onSettingsLoaded(gson.fromJson(array, NotificationsResponse[].class));

            } else if (apiResponse != null) {
                AppProgressLoader.getInstance().dismiss();
                // A failure whose exception message contains NoConnectionError shows a short
                // toast; any other failure shows an alert with the message looked up for the error
                // code.
                if (apiResponse.getException().getMessage().contains("NoConnectionError")) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    int errorCode = apiResponse.getErrorCode();
                    AppDialog.showAlertDialog(activity, null, ErrorCodes.getErrorMessage(context, errorCode), null);
                }
            }
        } else if (intent.getAction().equals(SettingsService.NOTIFICATION_SETTING_EVENT)) {
            ApiResponse apiResponse = (ApiResponse) intent
                    .getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            if (apiResponse != null && apiResponse.isSuccessful()) {
                // A successful save turns saving off until the next toggle turns it on again
                // through onNotificationChanged.
                AppProgressLoader.getInstance().dismiss();
                if (view != null) {
                    view.setSaveEnabled(false);
                }
            } else if (apiResponse != null) {
                AppProgressLoader.getInstance().dismiss();
                // Unlike the load branch, this branch checks the message for emptiness before
                // searching it.
                if (!TextUtils.isEmpty(apiResponse.getException().getMessage()) && apiResponse.getException().getMessage().contains("NoConnectionError")) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    int errorCode = apiResponse.getErrorCode();
                    AppDialog.showAlertDialog(activity, null, ErrorCodes.getErrorMessage(context, errorCode), null);
                }
            }
        }
    }
}
