/*
 * Checks that switches on the notification settings screen, opened from SettingsActivity, are
 * saved through the toolbar Save item and read back from the server on a later visit, and that a
 * forged token makes both saving and loading show the server error. open() waits for the list
 * adapter and lays out the RecyclerView so its rows are bound before toggle() looks for a row's
 * switch by its header text. save() and tapSave() idle the paused main looper first so the toolbar
 * menu reflects pending changes. RunJobs is installed as a shadow for every test here.
 */
package com.pelrovex.soulbook.settings.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.SharedPrefUtils;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** Settings → Notifications: each switch is saved on the server and read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class NotificationSettingsTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void switchSavedOnTheServerIsReadBackWhenTheScreenOpensAgain() throws Exception {
        Session.signIn(number());
        NotificationSettingsActivity screen = open();
        assertEquals("Profile notifications", ((TextView) screen.findViewById(R.id.tv_parentName)).getText().toString());
        // A fresh account starts with this switch on, and Save stays disabled until something
        // changes.
        assertTrue(toggle(screen, "Reactions to post").isChecked());
        assertFalse(save(screen).isEnabled());

        toggle(screen, "Reactions to post").performClick();
        assertTrue(save(screen).isEnabled());
        tapSave(screen);
        // Save turns disabled again once the server accepts the change.
        StandIns.waitFor("the save", () -> !save(screen).isEnabled());

        // A new screen loads from the server, so the changed switch is off while the untouched
        // ones keep their on state.
        NotificationSettingsActivity again = open();
        assertFalse(toggle(again, "Reactions to post").isChecked());
        assertTrue(toggle(again, "Tagged post").isChecked());
        assertTrue(toggle(again, "Vibrate").isChecked());
    }

    @Test
    public void refusedSaveOrLoadShowsTheServerErrorAndKeepsTheChange() throws Exception {
        Session.signIn(number());
        NotificationSettingsActivity screen = open();
        String token = SharedPrefUtils.getInstance().getUserToken();
        // Keeps the token from index 7 through its last dot and replaces what follows with
        // "forged", so the server refuses the requests that follow.
        SharedPrefUtils.getInstance().saveUserToken(token.substring(7, token.lastIndexOf('.') + 1) + "forged");

        toggle(screen, "Vibrate").performClick();
        tapSave(screen);
        String error = screen.getString(R.string.server_error);
        StandIns.waitFor("the save error", () -> error.equals(alert()));
        // After the refused save, Save stays enabled, so the unsaved change is kept and can be
        // retried.
        assertTrue(save(screen).isEnabled());

        ShadowDialog.getLatestDialog().dismiss();
        NotificationSettingsActivity again = launch();
        StandIns.waitFor("the load error", () -> error.equals(alert()));
        // When loading is refused no adapter is ever set on the list.
        assertNull(((RecyclerView) again.findViewById(R.id.notificationListView)).getAdapter());
    }

    private static String number() {
        // Same scheme as elsewhere: "95" plus the non-negative nanoTime remainder padded to eight
        // digits, giving a new account per call.
        return String.format("95%08d", (System.nanoTime() & Long.MAX_VALUE) % 100_000_000L);
    }

    private static NotificationSettingsActivity launch() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settingsNotifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent Settings started is checked for its target class and then used to build the
        // notifications screen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationSettingsActivity.class, i).setup().get();
    }

    private static NotificationSettingsActivity open() {
        NotificationSettingsActivity screen = launch();
        RecyclerView list = screen.findViewById(R.id.notificationListView);
        StandIns.waitFor("the settings", () -> list.getAdapter() != null);
        // Measuring and laying out the list lets it bind rows, so ll_child_items inside them can
        // be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return screen;
    }

    private static SwitchCompat toggle(NotificationSettingsActivity screen, String header) {
        // findViewById returns the first view with this id, so only that one group of rows is
        // searched; an unknown header fails with an AssertionError.
        ViewGroup rows = screen.findViewById(R.id.ll_child_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (header.equals(((TextView) rows.getChildAt(i).findViewById(R.id.lblHeader)).getText().toString())) {
                return rows.getChildAt(i).findViewById(R.id.toggleNotification);
            }
        }
        throw new AssertionError("No row " + header);
    }

    private static MenuItem save(NotificationSettingsActivity screen) {
        // Idling first lets any pending menu update apply before the Save item's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menuSave);
    }

    private static void tapSave(NotificationSettingsActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuSave, 0);
    }

    private static String alert() {
        // Returns null when there is no dialog or no message view, so it can be polled before the
        // alert appears.
        if (ShadowDialog.getLatestDialog() == null) return null;
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
