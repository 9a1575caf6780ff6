/*
 * Posts a generic high-priority chat notification that opens InboxActivity on a chosen screen.
 * When started, it also schedules one check that posts this notification if the XMPP connection is
 * still down. start posts connectionCheckTask on the main looper, and the task clears the handler
 * when it has run. Both show methods end in buildAndShowNotification, which registers the channel,
 * builds the tap intent and notifies under notificationId.
 */
package com.pelrovex.soulbook.chat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.util.LastKnownScreen;

import in.dorvavio.mobile.R;

public class GenericPushNotificationService {

    private Handler handler = null;
    private Context context;
    /**
     * Public and mutable; each post reads it at notify time, so posts sharing one value replace
     * each other instead of stacking.
     */
    public static int notificationId = 100;
    private static GenericPushNotificationService instance;
    public static GenericPushNotificationService getInstance() {
        if(instance == null ) {
            instance = new GenericPushNotificationService();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        // The null check means repeated start calls within the 40000 ms window schedule only one
        // check; the context is still replaced each time, so the task uses the most recent one.
        // Only after the task runs and resets handler can start schedule again.
        if( handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(connectionCheckTask, 40000L);
        }
    }

    public void showMessageNotification(String title, Context context) {
        showScreenNotification(title, context, null);
    }

    public void showScreenNotification(String title, Context context, ScreenName screenName) {
        buildAndShowNotification(title, context, "", screenName);
    }

    // Shows a generic "new message" notification if XMPP is still disconnected once the delay has passed
    Runnable connectionCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!SDKUtils.Companion.isXmppConnected()) {
                // A tap on this notification opens the last known screen instead of the inbox
                // default.
                ScreenName screenName = new LastKnownScreen().getDefaultScreen();
                showScreenNotification(context.getString(R.string.you_have_new_message), context, screenName);
                // The SDK's reconnecting flag is cleared only in the disconnected case.
                XMPPClient.isReconnecting = false;
            }
            handler = null;
        }
    };

    public void buildAndShowNotification(String notificationMessage, Context context, String screenData, ScreenName nextScreen) {
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Re-creating an existing channel id does not change its sound or importance, so edits
            // to those settings only reach users under a new channel id, which the builder below
            // must then use too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "generic_notification";
                String channelName = "generic_channel";

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

                mChannel.setSound(soundUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .build());
                mChannel.canShowBadge();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }

            Intent intent = new Intent(context, InboxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // showMessageNotification always passes null, so its taps open INBOX.
            if (nextScreen == null) {
                nextScreen = ScreenName.INBOX;
            }
            intent.putExtra("SCREEN_NAME", nextScreen.name());
            intent.putExtra("SCREEN_DATA", screenData);
            // A fixed request code of 100 with FLAG_UPDATE_CURRENT makes every post reuse one
            // PendingIntent and overwrite its extras, so an older notification's tap follows the
            // latest screen.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 100, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, "generic_notification")
                            .setSmallIcon(R.drawable.ic_notification_icon)
                            .setColor(context.getResources().getColor(R.color.colorPrimary))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                            .setContentText(notificationMessage)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent)
                            .setSound(soundUri)
                            .setAutoCancel(true);

            // Get an instance of the NotificationManager service
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
