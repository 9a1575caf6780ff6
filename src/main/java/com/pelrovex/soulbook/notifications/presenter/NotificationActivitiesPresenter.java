/*
 * Feeds a NotificationView with activity data from three paths. Network pages are requested
 * through ActivityRequestInitiator and come back by local broadcast. Stored activities are read
 * either by a background task or by a second broadcast. User summaries arrive at this class itself
 * as an ApiResultReceiver. registerReceivers must run before loadActivities so the page broadcast
 * has a listener, and unregisterReceivers must follow it. The reloading flag carries state from a
 * request to the receiver that handles its result, and detachView turns every later view call into
 * a no-op.
 */
package com.pelrovex.soulbook.notifications.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.User;
import com.dorvavio.providers.ActivitiesRepository;
import com.dorvavio.services.ActivityService;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.initiators.ActivityRequestInitiator;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.notifications.model.NotificationActivity;
import com.pelrovex.soulbook.notifications.service.NotificationsService;
import com.pelrovex.soulbook.notifications.view.NotificationView;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationActivitiesPresenter extends ApiResultReceiver<List<User>> {
    // this will be the view that we will be calling it's methods
    // so that the result will display to the view ( the UI )
    private NotificationView view;
    /**
     * onSuccess clears this list before adding, so it never holds more than the single shared
     * notification.
     */
    private ArrayList<NotificationActivity> notifications = new ArrayList<NotificationActivity>();

    /**
     * These are created only in registerReceivers, and unregisterReceivers passes whatever they
     * hold at that time.
     */
    GetActivitiesReceiver activitiesReceiver;
    GetLocalActivitiesReceiver localActivitiesReceiver;
    /**
     * Set by loadActivities and read later by GetActivitiesReceiver, so the latest request decides
     * whether the page result first calls showData.
     */
    boolean reloading = false;
    /**
     * Must be set before a user sync result arrives, because onSuccess writes the sender into it.
     */
    public NotificationActivity notification;

    public NotificationActivitiesPresenter(NotificationView view) {
        this.view = view;
    }

    private void showActivities(List<ActivitiesInfo> activities) {
        if (view != null) {
            view.showData();
            view.showActivityList(activities);
        }
    }

    /**
     * After this call, showActivities, the success paths and the error paths skip the view.
     */
    public void detachView() {
        view = null;
    }

    public void loadActivities(String pivotDate, int pageIndex, Context context, boolean reloading,
                               boolean showProgress) {
        // An empty pivot becomes the current date plus one day, formatted with the shared
        // TimeUtils format. A null pivotDate throws here.
        if (pivotDate.isEmpty()) {
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 1);
            pivotDate = TimeUtils.getInstance().dateFormat.format(c.getTime());
        }

        // Stored before the request goes out, so the flag is already in place when the result
        // broadcast reaches GetActivitiesReceiver.
        this.reloading = reloading;

        // request the activity page from the network
        ActivityRequestInitiator initiator = new ActivityRequestInitiator(context);
        initiator.requestActivityPage(pivotDate, pageIndex, showProgress);
    }

    public void fetchActivities(Context context) {
        // The context parameter is not used, and doInBackground ignores the empty-string argument.
        new ActivitiesAsyncTask().execute("");
    }

    @Override
    protected void onSuccess(List<User> result) {
        // Only user-summary results with a non-null list are handled, and any other action is
        // ignored.
        if (action.equals(ContactSyncService.ACTION_USER_SUMMARIES) && result != null) {
            User notificationFrom = null;
            // Each pass replaces fromUser, so only the last user counts. For three users, fromUser
            // ends up as a copy of the third. An empty list leaves fromUser as it was but still
            // publishes the notification.
            for (User user : result) {
                notificationFrom = new User();
                notificationFrom.setName(user.getName());
                notificationFrom.setLastName(user.getLastName());
                // The copy maps country to currentCountry and id to userId, and copies the name
                // and picture URLs.
                notificationFrom.setCurrentCountry(user.getCountry());
                notificationFrom.setUserId(user.getId());
                notificationFrom.setProfilePicture(user.getProfilePicture());
                notificationFrom.setSmallUrl(user.getSmallUrl());
                notificationFrom.setThumbnailUrl(user.getThumbnailUrl());
                notification.setFromUser(notificationFrom);
            }
            notifications.clear();
            notifications.add(notification);
            // A result delivered after detachView is not shown.
            if (view != null) {
                view.showNotifications(notifications);
            }
        }
    }

    public void registerReceivers(Context context) {
        // Calling this again builds new receivers and replaces the stored references, so
        // unregisterReceivers only removes the latest pair.
        IntentFilter tokenFilter = new IntentFilter(ActivityService.ACTION_GET_ACTIVITIES);
        activitiesReceiver = new GetActivitiesReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(activitiesReceiver, tokenFilter);

        IntentFilter localActivities = new IntentFilter(ActivityService.ACTION_GET_LOCAL_ACTIVITIES);
        localActivitiesReceiver = new GetLocalActivitiesReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(localActivitiesReceiver, localActivities);
    }

    public void sendNotification(String deviceToken) {
        NotificationsService.sendNotification(deviceToken, new NetworkCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(Object data) {

            }

            @Override
            public void onError(Object data) {

            }
        });
    }

    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(activitiesReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localActivitiesReceiver);
    }

    /**
     * Reads every stored activity off the main thread, then hands the list to showActivities on
     * the main thread.
     */
    class ActivitiesAsyncTask extends AsyncTask<String, String, List<ActivitiesInfo>> {

        @Override
        protected List<ActivitiesInfo> doInBackground(String... params) {
            return new ActivitiesRepository().getAllActivities();
        }

        @Override
        protected void onPostExecute(List<ActivitiesInfo> activitiesInfos) {
            super.onPostExecute(activitiesInfos);
            showActivities(activitiesInfos);
        }
    }

    /**
     * Receives the broadcast with the requested activity page.
     */
    class GetActivitiesReceiver extends ApiResultReceiver<List<ActivitiesInfo>> {

        @Override
        protected void onError(Exception exception) {
            // The progress loader is hidden even after the view is detached, because it is shared
            // app-wide and does not depend on the view.
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showError();
            }
        }

        @Override
        protected void onSuccess(List<ActivitiesInfo> data) {
            if (view == null) {
                return;
            }
            // On a reload the screen first switches to its data state, and then the page is
            // delivered.
            if (reloading) {
                view.showData();
            }
            // notify the view
            view.showPagedActivities(data);
        }
    }

    /**
     * Handles stored activities from the service and shows them as the full list through
     * showActivities, while the network receiver shows paged results.
     */
    class GetLocalActivitiesReceiver extends ApiResultReceiver<List<ActivitiesInfo>> {

        @Override
        protected void onError(Exception exception) {
            AppProgressLoader.getInstance().hide();
            if (view != null) {
                view.showError();
            }
        }

        @Override
        protected void onSuccess(List<ActivitiesInfo> data) {
            showActivities(data);
        }
    }
}
