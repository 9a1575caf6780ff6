/*
 * Drives the registration screen's language dialog through choose, then checks the result in two
 * places: the activity start recorded by the application shadow, and the code held by the
 * LocaleUtils singleton. choose builds the activity and opens the dialog from the back button
 * view. It lays out the dialog's list so rows exist, taps a row and the select button, and then
 * advances the paused main looper. The first test also signs in and opens the inbox, to check that
 * its toolbar title is translated.
 */
package com.pelrovex.soulbook.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.registration.RegisterationActivity;
import com.pelrovex.soulbook.util.LocaleUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** The app's language, chosen from the registration screen's language button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageTest {

    /**
     * The application shadow records every activity start, so getNextStartedActivity reads the
     * restart that a language change triggers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aChosenLanguageRestartsTheScreenAndTheHomeShowsIt() throws Exception {
        // Position 2 is the row the assertions below tie to the code "es"; a change of language is
        // expected to restart the registration screen on its mobile number step.
        choose(2);
        Intent restarted = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterationActivity.mobileScreenKey, restarted.getStringExtra("SCREEN_DATA"));
        assertEquals("es", LocaleUtils.getInstance().getLanguageCode());

        // The suffix stays within 0 to 99999 even when nanoTime is negative. For example, -42 %
        // 100000 is -42, plus 100000 is 99958, and 99958 % 100000 is 99958. The suffix is not
        // zero-padded, so the number's length can vary.
        Session.signIn("98763" + (System.nanoTime() % 100_000 + 100_000) % 100_000);
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // The inbox can fill its views after setup returns, so the title is polled until the view
        // exists rather than read at once.
        StandIns.waitFor("the inbox", () -> home.findViewById(R.id.textToolBarTitle) != null);
        assertEquals("Conversaciones", ((TextView) home.findViewById(R.id.textToolBarTitle)).getText().toString());
    }

    @Test
    public void choosingTheLanguageInUseKeepsTheScreen() {
        choose(0);
        // Position 0 is expected to be the language already in use, so nothing is restarted and no
        // started activity is recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("en", LocaleUtils.getInstance().getLanguageCode());
    }

    /** Opens the language dialog from the mobile number screen and selects the language at the position. */
    private RegisterationActivity choose(int position) {
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        // With the looper paused, tasks posted during setup run only here; without this, the click
        // below could reach a screen that is not yet ready.
        shadowOf(Looper.getMainLooper()).idle();
        registration.findViewById(R.id.imageBackButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageDialogFragment dialog = (LanguageDialogFragment)
                registration.getSupportFragmentManager().findFragmentByTag("Language_dialog");
        RecyclerView languages = dialog.requireView().findViewById(R.id.rvLanguages);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // by hand. Without this, findViewHolderForAdapterPosition returns null and the click
        // throws.
        languages.measure(0, 0);
        // The bounds are tall enough that the row at the requested position is laid out and has a
        // holder.
        languages.layout(0, 0, 1080, 4000);
        languages.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.requireView().findViewById(R.id.btnSelect).performClick();
        // idleFor moves the paused looper's clock forward two seconds, so tasks posted with a
        // delay up to then, such as the restart, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return registration;
    }
}
