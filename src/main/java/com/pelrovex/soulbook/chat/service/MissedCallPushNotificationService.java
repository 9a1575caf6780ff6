/*
 * Turns missed-call push messages into grouped notifications that open CallLogActivity.
 * showMissedCall binds the context and notification manager, then parses the JSON. It then has
 * showNotification post one child notification under a fresh id and store a group summary builder,
 * which postSummary posts under the base id. The base id and the last child id are shared state:
 * children take base+1 upward until clearNotifications cancels base through the current id and
 * resets the count. bindContext must run before the notification methods, because they use context
 * and notificationManager.
 */
package com.pelrovex.soulbook.chat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import loader.ValueProvider;

import in.dorvavio.mobile.R;

import org.json.JSONObject;

public class MissedCallPushNotificationService {

    /**
     * Serves as the summary's notification id, its PendingIntent request code and the suffix of
     * the group key.
     */
    private int baseNotificationId;
    /**
     * The last child id posted; it equals the base after construction or a reset.
     */
    private int notificationId;

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Context context;

    public MissedCallPushNotificationService() {
        // The base notification id is chosen from a runtime-provided value
        int value = ValueProvider.get(390);
        int id;
        // Negative gives 10000, zero gives 10002, and any positive value gives 9766.
        if (value >= 0) {
            if (value != 0) {
                id = 9766;
            } else {
                id = 10002;
            }
        } else {
            id = 10000;
        }
        baseNotificationId = id;
        notificationId = id;
    }

    private void showNotification(String title, String message) {
        try {
            String userId = SharedPreferenceUtil.getInstance().getUserId();
            // For base 10000, the key is "call_bundle_notification_10000", which ties the summary
            // and every child into one group.
            final String BUNDLE_KEY = "call_bundle_notification_" + baseNotificationId;
            {
                Intent in = new Intent(context, CallLogActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                in.putExtra("MyUserID", userId);
                // With the base as request code, the summary's intent stays apart from the
                // children's; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                PendingIntent intent = PendingIntent.getActivity(context, baseNotificationId,
                        in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Channels exist only from Android O; both are created on every call, and the
                // builders below post into them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("call_group_channel_id", "Call Group notifications", NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                    channel = new NotificationChannel("call_channel_id", "Call notifications", NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }
                // Only built here and kept in the field; postSummary posts it after the child.
                builder = new NotificationCompat.Builder(context, "call_group_channel_id").setContentTitle(SoulBookApplication.getInstance().formatText(title))
                        .setContentText(Html.fromHtml(SoulBookApplication.getInstance().formatText(message)))
                        .setGroup(BUNDLE_KEY)
                        .setGroupSummary(true).setContentIntent(intent)
                        .setOnlyAlertOnce(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManager.IMPORTANCE_HIGH : NotificationCompat.PRIORITY_HIGH);

                builder.setSmallIcon(R.drawable.ic_notification_icon);
                builder.setColor(context.getResources().getColor(R.color.colorPrimary));

            }
            {
                // Either branch adds one, so with base 10000 the first child after construction or
                // reset gets 10001, the next 10002.
                if (notificationId == baseNotificationId) {
                    notificationId = notificationId + 1;
                } else {
                    notificationId = notificationId + 1;
                }
                Intent in = new Intent(context, CallLogActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                in.putExtra("MyUserID", userId);
                // Each child uses its own id as request code, so its PendingIntent does not
                // replace an earlier child's.
                PendingIntent intent = PendingIntent.getActivity(context, notificationId,
                        in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder callBuilder = new NotificationCompat.Builder(context, "call_channel_id").setContentTitle(SoulBookApplication.getInstance().formatText(title))
                        .setContentText(Html.fromHtml(SoulBookApplication.getInstance().formatText(message)))
                        .setGroup(BUNDLE_KEY)
                        .setOnlyAlertOnce(true)
                        .setGroupSummary(false).setContentIntent(intent)

                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManager.IMPORTANCE_HIGH : NotificationCompat.PRIORITY_HIGH);
                callBuilder.setSmallIcon(R.drawable.ic_notification_icon);
                callBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));

                // The child is posted before the summary, which showMissedCall posts next.
                notificationManager
                        .notify(notificationId, callBuilder.build());
            }

        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller still goes on to postSummary.
            Logger.logException(e);
        }
    }


    /**
     * Posts the group summary that showNotification built.
     */
    private void postSummary() {
        // Stays null until showNotification has built a summary once.
        if (builder != null) {
            notificationManager.notify(baseNotificationId, builder.build());
        }
    }

    /**
     * Ids start again from the base.
     */
    public static void resetNotificationIds(MissedCallPushNotificationService service) {
        // Only the counter moves back; posted notifications stay until cancelled.
        service.notificationId = service.baseNotificationId;
    }

    public void bindContext(Context ctx) {
        context = ctx;
        // Both public entry points call this first, so the private methods always have a manager.
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Removes the summary and every call notification posted since the ids last started again.
     */
    public void clearNotifications(Context ctx) {
        bindContext(ctx);
        // Inclusive range: with base 10000 and last id 10003, it cancels the summary and three
        // children; with no children, only the summary.
        for (int id = baseNotificationId; id <= notificationId; id++) {
            notificationManager.cancel(id);
        }
        // Resetting after cancelling makes the next child 10001 again for base 10000.
        resetNotificationIds(this);
    }

    /**
     * Shows the missed call the push message (its data as JSON: title and body) tells of.
     */
    public void showMissedCall(String remoteMessage, Context context) {
        try {
            bindContext(context);
            // Unparsable text throws here, is logged below, and shows nothing; missing keys give
            // empty strings through optString.
            JSONObject data = new JSONObject(remoteMessage);
            showNotification(data.optString("title"), data.optString("body"));
            postSummary();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
