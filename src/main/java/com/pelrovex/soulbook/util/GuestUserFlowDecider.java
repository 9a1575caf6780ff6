/*
 * Ends the flow for its host activity by marking the guest flow active, initialising the app and
 * moving the user on. A static pendingIntent takes priority and is launched once in a fresh task.
 * Otherwise the inbox opens, but only if an auth token was stored when this object was created.
 */
package com.pelrovex.soulbook.util;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pelrovex.soulbook.AppInitializer;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.constants.ScreenName;

public class GuestUserFlowDecider {
    private final FragmentActivity activity;
    /**
     * Captured once in the constructor, so a token saved later is not seen by startInbox.
     */
    private boolean hasSession;
    public static Intent pendingIntent;
    public static boolean guestFlowActive;

    public GuestUserFlowDecider(FragmentActivity activity) {
        this.activity = activity;
        hasSession = hasStoredSession();
    }

    private void startInbox(boolean isRegistrationFlowRequired) {
        if (hasSession) {
            Intent intent = new Intent(activity, InboxActivity.class);
            intent.putExtra("SCREEN_NAME", ScreenName.INBOX.name());
            intent.putExtra("IS_REGISTRATION_FLOW",isRegistrationFlowRequired);
            activity.startActivity(intent);
        }
    }

    public static boolean hasStoredSession() {
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance2();
        String authToken = preferences.getAuthToken();
        // A null or empty token counts as no session.
        return !TextUtils.isEmpty(authToken);
    }

    public static void setGuestFlowActive(boolean guestFlowActive) {
        GuestUserFlowDecider.guestFlowActive = guestFlowActive;
    }

    public void finishFlow(boolean isRegistrationFlowRequired) {
        setGuestFlowActive(true);
        AppInitializer.getInstance().initialize(activity);
        if (pendingIntent != null) {
            // NEW_TASK with CLEAR_TASK starts the pending screen in a fresh task and clears
            // whatever was there. The reference is nulled afterwards so it runs only once.
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(pendingIntent);
            pendingIntent = null;
        } else startInbox(isRegistrationFlowRequired);
        // The no-argument Handler uses the calling thread's looper. 200 ms later, finishAffinity
        // closes this activity and those below it that share its affinity.
        new Handler().postDelayed(new Runnable() { public void run() { activity.finishAffinity(); } }, 200);
    }
}
