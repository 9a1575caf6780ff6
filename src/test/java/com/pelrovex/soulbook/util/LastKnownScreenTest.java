/*
 * Simulates starting the app again after an upgrade. Prefs and Room are first filled as an older
 * install would leave them. SplashActivity is then launched from the launcher intent, its
 * permission prompt is granted, and the activity it starts is read back. One test checks that the
 * last bottom-navigation tab comes back and that start-up work runs: a stored mute instruction is
 * applied, the stored version is raised and the contact sync time is reset. The other checks that
 * an upgrade with no refresh token signs the user out and lands on the inbox.
 */
package com.pelrovex.soulbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evrilor.chatsdk.messaging.roomdb.InboxEntity;
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo;
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.SplashActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;

import org.junit.Before;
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
import java.util.concurrent.CompletableFuture;

import in.dorvavio.contactsync.library.utils.SharedPrefUtil;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** A relaunch: the last screen comes back, and the start-up work runs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LastKnownScreenTest {

    /**
     * The Robolectric application, used for its package manager and for the shadow queues of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Before
    public void signedIn() throws Exception {
        // The remainder is shifted into 0 to 99999 even if nanoTime is negative: −3 becomes (−3 +
        // 100000) % 100000 = 99997. The suffix is not zero-padded, so 42 gives "9876442".
        Session.signIn("98764" + (System.nanoTime() % 100_000 + 100_000) % 100_000);
        SharedPreferenceUtil.getInstance().setFirstLaunch();
    }

    @Test
    public void relaunchRestoresTheLastScreenAndRunsTheStartUpWork() {
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).findViewById(R.id.navigation_call).performClick();
        // Drops whatever the Calls tab started, so relaunch reads only the activity the splash
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // Left behind by the previous version: an instruction received while away, a contact sync time.
        SharedPreferenceUtil.getInstance().setStoredAppVersion(950);
        SharedPrefUtil.getInstance().setLastUpdatedTime(12345L);
        InboxEntity thread = new InboxEntity();
        thread.setId("friend1");
        InboxRepo.insert(thread);
        // An instruction for the thread's id, whose JSON body sets mute to true, left for start-up
        // to apply.
        InstructionEntity mute = new InstructionEntity("i1", "{\"id\":\"friend1@localhost\",\"mute\":true}",
                "DorvavioInstruction", "inboxThreadMuteUpdate", "friend1", false, "", 1L);
        MessageRepo.upsertInstruction(mute);
        // Room writes are asynchronous, so the thread must be readable before the relaunch looks
        // for it.
        StandIns.waitFor("the stored thread", () -> thread("friend1") != null);

        // The Calls tab chosen above is the screen the relaunch opens.
        assertEquals(CallLogActivity.class.getName(), relaunch().getComponent().getClassName());
        StandIns.waitFor("the muted thread", () -> thread("friend1").isThreadMuted());
        assertEquals(984, SharedPreferenceUtil.getInstance().getStoredAppVersion());
        // The contact sync time stored above is cleared to zero.
        assertEquals(0L, (long) SharedPrefUtil.getInstance().getLastUpdatedTime());
    }

    @Test
    public void anUpgradeWithoutARefreshTokenSignsTheUserOut() {
        SharedPreferenceUtil.getInstance().setStoredAppVersion(950);
        SharedPreferenceUtil.getInstance().setRefreshToken(null);
        // With no refresh token, the relaunch opens the inbox instead of a restored screen.
        assertEquals(InboxActivity.class.getName(), relaunch().getComponent().getClassName());
        // A signed-out user id may be either null or empty.
        assertTrue(SharedPreferenceUtil.getInstance().getUserId() == null || SharedPreferenceUtil.getInstance().getUserId().isEmpty());
        assertNull(SoulBookApplication.getInstance().getAuthToken());
    }

    /** The inbox thread as stored (read off the main thread, as Room asks). */
    private static InboxEntity thread(String id) {
        // Runs on the common pool and blocks for the answer. Any failure, including one wrapped in
        // an ExecutionException, becomes an AssertionError so the test fails.
        try {
            return CompletableFuture.supplyAsync(() -> InboxRepo.getInboxDetail(id)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from the launcher, allows its permission prompt; answers the screen it opens. */
    private Intent relaunch() {
        // The launcher intent comes from the manifest's launcher entry, so this starts the same
        // activity a home-screen tap would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash must have asked for permissions during setup; otherwise request is null and
        // the next line fails.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered as granted, in the same order as requested.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Moves the main looper 2 s, so any delayed navigation the splash posted has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash finishes once it hands off, so the next started activity is the screen it
        // chose.
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }
}
