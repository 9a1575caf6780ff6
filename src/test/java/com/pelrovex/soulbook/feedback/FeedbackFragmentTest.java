/*
 * Tests the feedback screen, shown inside FullscreenActivity when SCREEN_NAME is FEEDBACK, under
 * Robolectric with a paused main looper. Before each test a fresh number signs in and storage and
 * media read permissions are granted. A test attaches a file by answering the picker's result,
 * fills message and email, and presses send. It then checks either the server's list of received
 * feedback or the dialog or toast the screen shows. Every click goes through click, which runs the
 * main looper first.
 */
package com.pelrovex.soulbook.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pelrovex.soulbook.FullscreenActivity;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.RestServer;

/** Feedback: a message in its category, with a screenshot, sent to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once for the class, so received() also holds feedback sent by earlier tests; tests read
     * its last entry or compare with its size taken before.
     */
    private static RestServer server;

    @BeforeClass
    public static void servers() throws Exception {
        server = StandIns.rest();
    }

    /**
     * Static so it keeps counting across tests: the first sign-in uses 9100001310, the next
     * 9100001311, and so on.
     */
    private static int next = 10;

    @Before
    public void signedIn() throws Exception {
        Session.signIn("91000013" + next++);  // a new number each test: the same one would sign in, not register
        // Both the older external-storage and the newer media read permissions are granted, so the
        // attach flow is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void aMessageWithAScreenshotReachesTheServer() throws Exception {
        FullscreenActivity screen = open();
        click(screen, R.id.ivAttach);
        // The picker is started for a result, and its intent is needed to deliver the chosen file
        // back to the screen.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File shot = new File(app.getCacheDir(), "screen shot.png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The result carries a file URI, so the screen reads the picked file straight from the
        // cache directory.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // Delivers the result and runs whatever the screen posts in response, before the form is
        // filled.
        idle();

        fill(screen, "The call dropped twice", "asha@mail.org");
        click(screen, R.id.btnSignUp);
        // The upload runs in the background, so the test waits until the last received feedback
        // lists an image.
        StandIns.waitFor("the screenshot to be uploaded", () -> {
            List<Map<String, Object>> sent = received();
            return !sent.isEmpty() && !((List<?>) sent.get(sent.size() - 1).get("images")).isEmpty();
        });
        Map<String, Object> feedback = received().get(received().size() - 1);
        assertEquals("The call dropped twice", feedback.get("message"));
        assertEquals("9", feedback.get("category"));
        assertEquals("asha@mail.org", feedback.get("email"));
        // The expected path embeds the server's count of received feedback, so after three
        // submissions it is feedback/3/screenshot.png.
        assertEquals(List.of("feedback/" + received().size() + "/screenshot.png"), feedback.get("images"));
        // A ProgressDialog is the latest dialog while the send is in progress, so the wait skips
        // it until the answer dialog replaces it.
        StandIns.waitFor("the thank-you dialog", () -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));  // shown once the upload has reported back
        assertEquals("Thank you for your feedback.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aScreenshotThatCannotBeUploadedIsReportedAndNotThankedFor() throws Exception {
        FullscreenActivity screen = open();
        click(screen, R.id.ivAttach);
        File shot = new File(app.getCacheDir(), "gone.png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        idle();
        // Deleting the file after it was picked but before sending is what makes the upload fail
        // and the screen show "Upload failed".
        shot.delete();  // cleared from the phone before the feedback is sent

        fill(screen, "Photos do not load", "asha@mail.org");
        click(screen, R.id.btnSignUp);
        StandIns.waitFor("the answer to the feedback", () -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Upload failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPickedFileWhoseTypeTheGalleryDoesNotTellIsRefused() throws Exception {
        FullscreenActivity screen = open();
        click(screen, R.id.ivAttach);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A gallery whose provider gives no type for the picked file.
        Uri picked = Uri.parse("content://com.example.gallery/media/7");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("Only PNG and JPG images can be attached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadEmailOrAnEmptyMessageIsRefusedBeforeTheServer() throws Exception {
        // Taken before anything is sent, so the last check proves neither invalid form reached the
        // server.
        int before = received().size();
        FullscreenActivity screen = open();
        fill(screen, "Slow to open", "not-an-email");
        click(screen, R.id.btnSignUp);
        // The email is checked before the message: here the message is filled and only the email
        // is wrong.
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        idle();
        fill(screen, "", "asha@mail.org");
        click(screen, R.id.btnSignUp);
        assertEquals("Please share your feedback", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refusal may open a dialog, progress or otherwise.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, received().size());
    }

    private FullscreenActivity open() {
        // The SCREEN_NAME extra selects the feedback screen inside FullscreenActivity.
        Intent intent = new Intent(app, FullscreenActivity.class).putExtra("SCREEN_NAME", "FEEDBACK");
        return Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
    }

    private static void fill(Activity screen, String message, String email) {
        ((TextView) screen.findViewById(R.id.et_feedback)).setText(message);
        ((TextView) screen.findViewById(R.id.et_emailId)).setText(email);
    }

    /** ButterKnife drops a click until the main looper has run since the last one. */
    private static void click(Activity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Map<String, Object>> received() {
        // Returns the whole list kept by the shared server, including entries from other tests.
        return server.feedback();
    }
}
