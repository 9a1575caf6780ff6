/*
 * Walks a first launch: resolves the launcher intent to SplashActivity, answers its permission
 * request as granted, then drives the language dialog it shows, picking the third entry and
 * confirming. The chosen index and code are then read back from LocaleUtils. The next started
 * activity must be registration, with the splash finishing.
 */
package com.pelrovex.soulbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.registration.RegisterationActivity;
import com.pelrovex.soulbook.util.LocaleUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The start: the launcher, its permission prompt, the language dialog and the way on to registration. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void firstLaunchShowsTheLanguagesAndTheChoiceIsStoredBeforeRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app's launcher entry must resolve to SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The media permission prompt: the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // Grants on the application shadow as well as delivering the result, so later permission
        // checks also see them.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Two seconds of main-looper time let the delayed dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        LanguageDialogFragment dialog = (LanguageDialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("Language_dialog");
        assertNotNull(dialog);
        assertTrue(dialog.isVisible());
        RecyclerView languages = dialog.requireView().findViewById(R.id.rvLanguages);
        // Measuring and laying out by hand at 1080 by 4000 makes the list bind its rows; without
        // it findViewHolderForAdapterPosition finds none.
        languages.measure(0, 0);
        languages.layout(0, 0, 1080, 4000);
        String[] names = app.getResources().getStringArray(R.array.supporting_languages);
        // One row per entry of supporting_languages.
        assertEquals(names.length, languages.getAdapter().getItemCount());
        // Position 2, the third row, must read Spanish; choosing it stores index 2 and code "es".
        RecyclerView.ViewHolder spanish = languages.findViewHolderForAdapterPosition(2);
        assertEquals("Spanish", ((TextView) spanish.itemView.findViewById(R.id.tvLanguage)).getText().toString());

        // The row click selects and btnSelect confirms; idle then runs the work they post.
        spanish.itemView.performClick();
        dialog.requireView().findViewById(R.id.btnSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, LocaleUtils.getInstance().getLanguageIndex());
        assertEquals("es", LocaleUtils.getInstance().getLanguageCode());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
