/*
 * Sends push messages as broadcasts with the receive action Firebase uses, and drains the main
 * looper so the receiver runs. It then inspects the notifications posted through the
 * NotificationManager shadow. tap sends a notification's content intent and checks which activity
 * it started, and the tests then open that activity from the recorded intent. Each test signs in a
 * fresh number first, so the receiver has a user to show notifications for.
 */
package com.pelrovex.soulbook.plugins.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.chat.ThreadDetailFragment;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages as Firebase delivers them: each shows a system notification whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatNotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Re-read in signedIn, so each test starts from that test's own NotificationManager shadow.
     */
    private ShadowNotificationManager notifications;
    /**
     * Static, so it keeps counting across tests in this class and each sign-in registers a new
     * number.
     */
    private static int next = 10;

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Before
    public void signedIn() throws Exception {
        Session.signIn("91000013" + next++);  // a new number each test: the same one would sign in, not register
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void aChatMessageIsShownAndOpensItsThread() throws Exception {
        push(new Intent().putExtra("threadId", "u-asha").putExtra("title", "Asha").putExtra("body", "Are you coming?"));
        Notification shown = notifications.getAllNotifications().get(0);
        // The notification text joins the sender name and the message body with a colon.
        assertEquals("Asha: Are you coming?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, tap(shown, InboxActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The thread screen is opened as a fragment in the inbox's full screen container; its
        // SCREEN_DATA argument is a JSON string with the thread's id and name.
        Fragment thread = inbox.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        assertTrue(thread instanceof ThreadDetailFragment);
        JSONObject data = new JSONObject(thread.requireArguments().getString("SCREEN_DATA"));
        assertEquals("u-asha", data.getString("id"));
        assertEquals("Asha", data.getString("name"));
        // Opening the thread clears the notification that led to it.
        assertEquals(0, notifications.size());
    }

    @Test
    public void aMissedCallIsShownAndOpensTheCallLog() throws Exception {
        push(new Intent().putExtra("type", "missedVideoCall").putExtra("title", "Missed video call").putExtra("body", "Meera called you"));
        push(new Intent().putExtra("type", "missedCall").putExtra("title", "Missed call").putExtra("body", "Ravi called you"));
        // Two call notifications plus one group summary make three; the summary is skipped below
        // by its FLAG_GROUP_SUMMARY bit.
        assertEquals(3, notifications.size());
        List<String> calls = new ArrayList<>();
        Notification call = null;
        for (Notification n : notifications.getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) continue;
            calls.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            call = n;
        }
        // Compared as sets, so the order in which the shadow lists the notifications does not
        // matter.
        assertEquals(Set.of("Missed video call: Meera called you", "Missed call: Ravi called you"), new HashSet<>(calls));
        // Any one call notification is enough for the tap check; call holds the last non-summary
        // one the loop saw.
        Intent opened = tap(call, CallLogActivity.class);
        // The call log is opened for the signed-in user, whose id comes from shared preferences.
        assertEquals(SharedPreferenceUtil.getInstance().getUserId(), opened.getStringExtra("MyUserID"));
        // Setup must not throw with the intent the tap produced.
        Robolectric.buildActivity(CallLogActivity.class, opened).setup();
    }

    @Test
    public void aPushNamingNeitherAThreadNorACallShowsNothing() {
        push(new Intent().putExtra("title", "Asha").putExtra("body", "hello"));
        // A push with neither a threadId nor a type posts nothing, not even a group summary.
        assertEquals(0, notifications.size());
    }

    private void push(Intent data) {
        // setPackage keeps the broadcast to this app's receivers. The from and message id extras
        // give it the shape of a delivered message, and nanoTime makes each message id unique.
        app.sendBroadcast(data.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "push.example").putExtra("google.message_id", "0:" + System.nanoTime()));
        // Receivers run on the paused main looper, so nothing is posted until it is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(Notification notification, Class<?> screen) throws Exception {
        // send fires the PendingIntent; the start it causes is recorded on the application shadow
        // once the looper runs.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
