/*
 * Signs a user in and runs the push-token upload twice against the REST server, first with a stale
 * bearer token and then with the session's own. The test checks that only the accepted upload sets
 * the istokenUpdated flag and stores the push token. It then runs the TURN-details job and reads
 * the ICE servers the call service builds from what that job stored. The steps must run in this
 * order, because each one reads what the one before it saved in preferences.
 */
package com.pritelor.android.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dorvavio.Utils.SharedPrefUtils;
import com.pelrovex.soulbook.chat.service.GetTurnServerDetailsToken;
import com.pritelor.android.core.PreferenceConnector;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.network.util.TurnServerDetailsProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.webrtc.PeerConnection;

import java.util.List;

import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** Calls' part of sign-in: the push token sent to the call server (/userInfo) and the TURN/STUN servers fetched (/iceServers). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class UpdateTokenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        // The REST server is started once for the class, before any sign-in.
        StandIns.rest();
    }

    @Test
    public void thePushTokenIsUploadedOnceAcceptedAndTheIceServersAreFetchedForCalls() throws Exception {
        // Adding 100,000,000 and taking the remainder again keeps the suffix non-negative even
        // when nanoTime is negative, so each run signs in a fresh number starting with "97".
        String userId = Session.signIn("97" + (System.nanoTime() % 100_000_000 + 100_000_000) % 100_000_000);
        // The stale token is refused with 401, which must leave istokenUpdated false and so shows
        // a failed upload is not marked done.
        UpdateTokenService.start(app, true, "Bearer stale", userId, "device-1", "push-0");
        StandIns.waitFor("the refused upload", () -> StandIns.logged("POST /userInfo -> 401"));
        assertFalse(PreferenceConnector.getPreferences(app).getBoolean("istokenUpdated", false));

        // This upload uses the token the sign-in stored; "push-1" must be the token both the
        // server log and voice_token hold afterwards.
        UpdateTokenService.start(app, true, SharedPrefUtils.getInstance().getUserToken(), userId, "device-1", "push-1");
        StandIns.waitFor("the upload", () -> PreferenceConnector.getPreferences(app).getBoolean("istokenUpdated", false));
        assertTrue(StandIns.logged("user " + userId + " push token for device device-1: push-1"));
        assertEquals("push-1", PreferenceConnector.getPreferences(app).getString("voice_token", null));

        // The job is enqueued the way the app enqueues it, with job id 1 and an empty intent.
        JobIntentService.enqueueWork(app, GetTurnServerDetailsToken.class, 1, new Intent());
        StandIns.waitFor("the ICE servers", () -> TurnServerDetailsProvider.getTurnDetails(app) != null);
        // The service is built but not created; getIceServers is read right away from the details
        // the job stored, so two entries are expected, and the second carries a password.
        List<PeerConnection.IceServer> servers = Robolectric.buildService(CurrentCallService.class).get().getIceServers();
        assertEquals(2, servers.size());
        assertTrue(servers.get(1).password.length() > 20);
    }
}
