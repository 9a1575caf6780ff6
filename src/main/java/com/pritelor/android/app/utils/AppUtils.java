/*
 * Static helpers shared by the call screens and services, with no state beyond constants and one
 * preference key. sendAnalyticsEvent passes its ids through maskString before they leave.
 * getNotification builds the single call notification, which removeNotificationifPresent takes
 * down by the same fixed id. The other methods read the phone's connectivity and audio mode on
 * demand.
 */
package com.pritelor.android.app.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.R;
import com.pritelor.android.core.PreferenceConnector;

/**
 * Helpers of the call screens and services: masked ids for analytics, the call notification,
 * and the phone's network and call state.
 */
public class AppUtils {

    /**
     * The channel of every call notification; on Android 8 and above it is created with high
     * importance.
     */
    private static final String CALL_CHANNEL_ID = "calls";
    /** Every call notification uses this id, so there is one at a time. */
    private static final int CALL_NOTIFICATION_ID = 1;
    private static final String SHOULD_POPUP_NEXT_TIME = "should_popup_next_time";

    /**
     * Hides all but the last four characters of an id, so analytics can tell ids apart without
     * holding them, e.g. "user_12345" becomes "******2345".
     */
    public static String maskString(String value) {
        // Null and ids of four characters or fewer pass through unmasked, e.g. "abcd" stays
        // "abcd".
        if (value == null || value.length() <= 4) {
            return value;
        }
        StringBuilder masked = new StringBuilder();
        // One star per hidden character: a 10-character id gets 6 stars before its last 4
        // characters.
        for (int i = 0; i < value.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - 4)).toString();
    }

    public static void removeNotificationifPresent(Context context) {
        // Cancels whatever notification holds the shared id; when none is showing, nothing
        // happens.
        NotificationManagerCompat.from(context).cancel(CALL_NOTIFICATION_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A phone (GSM) call puts the audio system in MODE_IN_CALL.
     */
    public static boolean isOngoingCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any other mode counts as no call, including the MODE_IN_COMMUNICATION that
        // AppRTCAudioManager sets for this app's calls.
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    public static void sendAnalyticsEvent(String event, String userId, String roomId) {
        Bundle bundle = new Bundle();
        // Both ids are masked here, so callers pass them unmasked.
        bundle.putString("userId", maskString(userId));
        bundle.putString("roomId", maskString(roomId));
        AnalyticsProvider.getInstance().event(event, bundle);
    }

    /**
     * The call notification: tapping it opens the given intent. A ringing call (shown by
     * IncomingCallActivity) also opens full screen and offers Answer, which opens CallsActivity with
     * the same extras, and Decline, which broadcasts ACTION_REJECT. An update does not alert again.
     */
    public static Notification getNotification(Context context, String title, String message, Class _class, Intent intent, boolean isUpdate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; an existing channel with this id is kept rather than duplicated.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CALL_CHANNEL_ID,
                    context.getString(R.string.call_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        // FLAG_UPDATE_CURRENT lets a later notification's extras replace those held under request
        // code 0; FLAG_IMMUTABLE keeps other apps from altering the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setOnlyAlertOnce(isUpdate);
        // Compared by class identity, so only the ringing screen gets the answer and decline
        // actions.
        if (_class == IncomingCallActivity.class) {
            // Copying the content intent keeps every extra of the ringing call and changes only
            // the activity it opens.
            Intent answerIntent = new Intent(intent).setClass(context, CallsActivity.class);
            // setPackage keeps the decline broadcast inside this app.
            Intent declineIntent = new Intent(IncomingCallActivity.ACTION_REJECT).setPackage(context.getPackageName());
            // Request codes 0, 1 and 2 keep the three pending intents distinct, so none overwrites
            // another's extras.
            builder.setFullScreenIntent(contentIntent, true)
                    .addAction(0, context.getString(R.string.call_answer), PendingIntent.getActivity(context, 1, answerIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .addAction(0, context.getString(R.string.call_decline), PendingIntent.getBroadcast(context, 2, declineIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Notes that call permissions were just requested, so the next refusal can be explained.
     */
    public static void setShouldPopupNextTime(Activity activity) {
        PreferenceConnector.writeBoolean(activity, SHOULD_POPUP_NEXT_TIME, true);
    }
}
