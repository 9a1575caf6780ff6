/*
 * Opens the system share sheet for plain text from the activity passed in. The chooser hides the
 * app's own chat share screen and calls back ShareReceiver once the user picks a target.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.pelrovex.soulbook.chat.ChatShareActivity;

public class ShareHandler {

    private Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    private void shareText(String subject) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.setType("text/plain");
        Intent receiver = new Intent(activity, ShareReceiver.class);
        // The chooser sends this broadcast after a target is picked. FLAG_UPDATE_CURRENT reuses
        // the pending intent for request code 1 on every share, and FLAG_IMMUTABLE keeps the
        // receiver intent from being altered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1,
                receiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent chooser = Intent.createChooser(intent, null, pendingIntent.getIntentSender());
        // Keep the app's own share target (ChatShareActivity) out of the chooser
        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{
                new ComponentName(activity.getApplicationContext(), ChatShareActivity.class)
        });
        activity.startActivity(chooser);
    }

    /**
     * Public entry point: the content becomes the EXTRA_TEXT of the send intent.
     */
    public void share(String content) {
        shareText(content);
    }

}
