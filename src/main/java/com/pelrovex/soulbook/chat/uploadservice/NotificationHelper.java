/*
 * Builds the notification setup the upload service uses for one upload: progress, success, error
 * and cancelled states. Each state is titled with a string resource plus the [[FILENAME]]
 * placeholder and opens InboxActivity on the chat screen when tapped. Extending ContextWrapper
 * lets getUploadConfig resolve strings and build intents from the wrapped context. uploadChannelId
 * is the channel that BackgroundJobConfig creates.
 */
package com.pelrovex.soulbook.chat.uploadservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.StringRes;

import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadNotificationAction;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadNotificationConfig;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadNotificationStatusConfig;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions.ContextExtensionsKt;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper  extends ContextWrapper {

    /**
     * Public, static and mutable; changing it after BackgroundJobConfig.init has created the
     * channel would give later configs a different id than the channel was created with.
     */
    public static String uploadChannelId = "Upload_Channel";

    public NotificationHelper(Context base) {
        super(base);
    }

    public UploadNotificationConfig getUploadConfig(String uploadId,@StringRes int tittleResourceId) {
        Intent clickIntent = new Intent(this, InboxActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces any existing task for the activity, so a tap
        // lands on a fresh InboxActivity.
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        clickIntent.putExtra("SCREEN_NAME", ScreenName.CHAT.name());
        clickIntent.putExtra("SCREEN_DATA", "");
        // Request code 1 keeps this apart from the code 100 used by
        // GenericPushNotificationService, and with FLAG_UPDATE_CURRENT every upload shares this
        // one PendingIntent.
        PendingIntent clickIntentPending = PendingIntent.getActivity(this, 1, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This empty list is shared by the success, error and cancelled states, so those states
        // carry no actions.
        List<UploadNotificationAction> successAction = new ArrayList<>(1);

        // Only the progress state offers Cancel, and its intent is built from uploadId.
        UploadNotificationAction cancelAction = new UploadNotificationAction(
                R.drawable.dorvavio_logo_small,
                getString(R.string.cancel),
                ContextExtensionsKt.getCancelUploadIntent(this, uploadId)
        );

        List<UploadNotificationAction> cancelAction2 = new ArrayList<>(1);
        cancelAction2.add(cancelAction);

        // [[FILENAME]] stays a literal for the placeholders processor to replace per file, and all
        // four states use this same title pattern.
        UploadNotificationStatusConfig progress = new UploadNotificationStatusConfig(
                getString(tittleResourceId)+": [[FILENAME]]",
                getString(R.string.uploading),
                R.drawable.dorvavio_logo_small,
                Color.BLUE,
                null,
                clickIntentPending,
                cancelAction2,
                true,
                false
        );

        UploadNotificationStatusConfig success = new UploadNotificationStatusConfig(
                getString(tittleResourceId)+": [[FILENAME]]",
                getString(R.string.success),
                R.drawable.dorvavio_logo_small,
                Color.GREEN,
                null,
                clickIntentPending,
                successAction,
                true,
                false
        );

        UploadNotificationStatusConfig error = new UploadNotificationStatusConfig(
                getString(tittleResourceId)+": [[FILENAME]]",
                getString(R.string.error_upload_msg),
                R.drawable.dorvavio_logo_small,
                Color.RED,
                null,
                clickIntentPending,
                successAction,
                true,
                false
        );

        UploadNotificationStatusConfig cancelled = new UploadNotificationStatusConfig(
                getString(tittleResourceId)+": [[FILENAME]]",
                getString(R.string.cancel),
                R.drawable.dorvavio_logo_small,
                Color.YELLOW,
                null,
                clickIntentPending,
                successAction,
                true
        );

        return new UploadNotificationConfig(
                uploadChannelId,
                true,
                progress,
                success,
                error,
                cancelled
        );
    }



}
