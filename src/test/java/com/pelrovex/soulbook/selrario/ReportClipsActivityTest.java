package com.pelrovex.soulbook.selrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selrario.app.R;
import com.selrario.app.service.ClipsPlayerService;

import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Reporting an account's clips for copyright: the complaint is mailed from the report screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportClipsActivityTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void anAccountIsReportedForCopyrightByMail() throws Exception {
        // The value returned by this sign-in is what the mail body must show after "clipOwnerId:";
        // the later sign-in is the account that files the report.
        String kiran = Session.signIn("9100001421", "Kiran");
        Session.signIn("9100001422", "Maya");
        ClipsPlayerService player = Robolectric.buildService(ClipsPlayerService.class).create().get();
        // Hands this created service's binder to any bindService call for the ClipsPlayerService
        // component, since the feed binds to it on setup.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClipsPlayerService.class), player.onBind(null));
        // SCREEN_DATA is JSON holding the owner's userId and name, so the feed opens on that
        // account's channel.
        ChannelClipsFeedActivity channel = Robolectric.buildActivity(ChannelClipsFeedActivity.class, new Intent()
                .putExtra("SCREEN_CODE", 1).putExtra("SCREEN_DATA", "{\"userId\":\"" + kiran + "\",\"name\":\"Kiran\"}")).setup().get();
        // With the looper paused the name arrives asynchronously, so the menu is only opened once
        // tvName shows it.
        StandIns.waitFor("the account", () -> "Kiran".contentEquals(((TextView) channel.findViewById(R.id.tvName)).getText()));
        channel.findViewById(R.id.imageBlackThreeDot).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cardReportCopyRight).performClick();

        // The report screen is built from the intent the feed started, so the account name it
        // shows comes from the feed's extras.
        ReportClipsActivity report = Robolectric.buildActivity(ReportClipsActivity.class, shadowOf(channel).getNextStartedActivity()).setup().get();
        assertEquals("Kiran", ((TextView) report.findViewById(R.id.textAccountName)).getText().toString());
        TextView send = report.findViewById(R.id.buttonReport);
        ((EditText) report.findViewById(R.id.editClipTitle)).setText("Hill song");
        ((EditText) report.findViewById(R.id.editLinkToOriginalContent)).setText("https://songs.example/hill");
        ((EditText) report.findViewById(R.id.editTellUsWhyInfringed)).setText("It is my recording");
        assertFalse(send.isEnabled());
        ((EditText) report.findViewById(R.id.editEmailIdHere)).setText("maya@mail");
        send.performClick();
        // The address with no suffix after its domain is rejected with the enter_valid_email_id
        // toast, and the button still reports disabled.
        assertEquals(report.getString(R.string.enter_valid_email_id), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());

        ((EditText) report.findViewById(R.id.editEmailIdHere)).setText("maya@mail.example");
        send.performClick();
        // Sending goes through startActivityForResult with a chooser, and the actual mail intent
        // is carried inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(report).getNextStartedActivityForResult();
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The body puts each field on its own line with a space before the newline, so the
        // expected text includes " \n".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Account Name: Kiran \nClip Title: Hill song"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("clipOwnerId: " + kiran));
        // Returning RESULT_OK to the chooser request and idling the looper is what lets the report
        // screen finish.
        shadowOf(report).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(report.getMainLooper()).idle();
        assertTrue(report.isFinishing());
    }
}
