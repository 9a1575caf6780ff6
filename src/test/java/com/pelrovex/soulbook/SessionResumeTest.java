/*
 * Replays a relaunch of the app for a user whose sign-in is already stored, and checks the splash
 * screen's route and the token renewal. signIn sets the REST server's access and refresh lifetimes
 * only for the sign-in, then restores them, so other tests keep the defaults; it then stores the
 * user as an earlier launch would. relaunch builds SplashActivity from the launcher intent, grants
 * whatever permissions it asked for and idles the main looper for two seconds. The tests then
 * check the next started activity, the stored tokens and the stored user id.
 */
package com.pelrovex.soulbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.dorvavio.tokenmanager.JwtValidator;
import com.dorvavio.tokenmanager.TokenProvider;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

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
import java.util.concurrent.ExecutionException;

import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;
import stubserver.RestServer;

/** A relaunch with a signed-in user: the home screen again, and tokens near expiry renewed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionResumeTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void relaunchWithAStoredUserOpensTheLastScreen() throws Exception {
        // Both tokens last an hour, so nothing needs renewing and the splash goes straight to the
        // inbox.
        String userId = signIn(3600, 3600);
        SplashActivity splash = relaunch();
        assertEquals(InboxActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(userId, SharedPreferenceUtil.getInstance().getUserId());
    }

    @Test
    public void relaunchAfterAnUpdateResumesTheSessionAndRenewsTokensNearExpiry() throws Exception {
        // A 30-second access token: the renewed one must have over 45 seconds left, more than the
        // old one ever had, so it can only come from renewal.
        String userId = signIn(30, 3600);
        SharedPreferenceUtil.getInstance().setStoredAppVersion(930);
        String token = SharedPrefUtils.getInstance().getChatAccessToken();

        SplashActivity splash = relaunch();
        assertEquals(InboxActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Renewal runs after the route is chosen, so the test polls until the stored chat token
        // changes.
        StandIns.waitFor("the renewed chat token", () -> !token.equals(SharedPrefUtils.getInstance().getChatAccessToken()));
        assertTrue(JwtValidator.INSTANCE.getMillisUntilExpiry(SharedPrefUtils.getInstance().getChatAccessToken()) > 45_000);
        assertEquals(userId, SharedPreferenceUtil.getInstance().getUserId());
    }

    @Test
    public void aRefusedRenewalGivesNoTokenAndKeepsTheStoredOnes() throws Exception {
        // The refresh token lasts one second and the sleep is 1.5 seconds, so it has expired
        // before renewal is asked for.
        signIn(30, 1);
        Thread.sleep(1500);
        String token = SharedPrefUtils.getInstance().getUserToken();

        // getTokenString runs off the test thread through supplyAsync, and the wait lasts until it
        // completes either way.
        CompletableFuture<String> renewed = CompletableFuture.supplyAsync(() -> TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE));
        StandIns.waitFor("the renewal", renewed::isDone);
        // The refusal arrives wrapped in ExecutionException with InvalidTokenException as the
        // cause, and the stored user token must be unchanged.
        ExecutionException refused = assertThrows(ExecutionException.class, renewed::get);
        assertTrue(refused.getCause() instanceof InvalidTokenException);
        assertEquals(token, SharedPrefUtils.getInstance().getUserToken());
    }

    /** The launcher again, the media permission allowed. */
    private static SplashActivity relaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered as granted, in an array as long as the request.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Two seconds of main-looper time let the splash's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** A user who signed in at an earlier launch (language chosen), with tokens that last the given seconds. */
    private static String signIn(long accessSeconds, long refreshSeconds) throws Exception {
        RestServer rest = StandIns.rest();
        // The server's lifetimes are saved here and restored in finally, even when sign-in fails.
        long access = rest.accessTokenSeconds, refresh = rest.refreshTokenSeconds;
        rest.accessTokenSeconds = accessSeconds;
        rest.refreshTokenSeconds = refreshSeconds;
        SharedPreferenceUtil.getInstance().setFirstLaunch();
        try {
            User user = new User();
            // "97" plus nanoTime modulo 100,000,000 padded to eight digits: a remainder of 12345
            // gives 9700012345, so each call signs in a number unlikely to be in use.
            user.setUserId(Session.signIn(String.format("97%08d", System.nanoTime() % 100_000_000L)));
            SharedPreferenceUtil.getInstance().saveUser(user);
            return user.getUserId();
        } finally {
            rest.accessTokenSeconds = access;
            rest.refreshTokenSeconds = refresh;
        }
    }
}
