/*
 * Opens the story composer by starting FullscreenActivity with SCREEN_NAME "CREATE_STORY" and a
 * JSON story in SCREEN_DATA, then taps send. Robolectric only records the CreateStoryService
 * start, so startedFor picks out the intent for the story in hand and the test runs the service
 * with it. For stories that should go out, seenBy then polls the viewer's story feed over HTTP
 * until a matching story appears. Tests that need a viewer sign that user in first, link them to
 * the author's number, and then sign in as the author, so the composer acts for the author. The
 * camera tests drive CameraActivity directly and inspect the chooser it starts and the result it
 * returns.
 */
package com.pelrovex.soulbook.stories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.camera.view.CameraActivity;
import com.pelrovex.soulbook.dashboard.DashboardFragmentTest;
import com.pelrovex.soulbook.stories.service.CreateStoryService;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Making a story: the composer adds it, the story service publishes it, a connection sees it; a failed upload is not published; a closed composer is let go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class CreateStoryFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    /** Each test has its own app folders, but FileProvider keeps those of the first test that used it. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // The field is static, hence get(null); clearing it makes FileProvider read the current
        // test's folders again, instead of resolving URIs against an earlier test's folders.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @Test
    public void aTextStoryIsPublishedAndAConnectionSeesIt() throws Exception {
        Session.signIn("9100000201", "Ravi");
        // The viewer's User is captured before the author signs in, because seenBy needs the
        // viewer's access token.
        User viewer = SharedPreferenceUtil.getInstance().getUser();
        DashboardFragmentTest.connect(Map.of("accessToken", viewer.getAccessToken()), "9100000202");
        Session.signIn("9100000202", "Asha");
        FullscreenActivity composer = openComposer("{\"text\":\"Off to the hills\",\"backgroundColor\":\"-16744448\"}");
        // Tapping send is expected to add the story, show "Story added", finish the composer and
        // start CreateStoryService.
        composer.findViewById(R.id.TV_send).performClick();

        Intent started = startedFor("Off to the hills");
        assertEquals(CreateStoryService.class.getName(), started.getComponent().getClassName());
        assertEquals("Story added", ShadowToast.getTextOfLatestToast());
        assertTrue(composer.isFinishing());

        // The recorded service intent is run by hand; publishing happens only through this call.
        Robolectric.buildIntentService(CreateStoryService.class, started).create().startCommand(0, 1);
        JsonObject seen = seenBy(viewer, "the story to reach the connection", story -> story.get("text").getAsString().equals("Off to the hills"));
        // The background colour must reach the viewer exactly as it was composed.
        assertEquals("-16744448", seen.get("backgroundColor").getAsString());
    }

    @Test
    public void aStoryWithoutTextIsRefusedAndTheComposerStaysOpen() throws Exception {
        Session.signIn("9100000203", "Meera");
        FullscreenActivity composer = openComposer("{\"text\":\"\",\"backgroundColor\":\"-16744448\"}");
        composer.findViewById(R.id.TV_send).performClick();
        // Empty text gets a 400 from the add call; the idle lets the app handle that reply on the
        // main thread before the checks.
        StandIns.waitFor("the server's answer", () -> StandIns.logged("POST /bffApi/api/Stories/Add -> 400"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(composer.isFinishing());
    }

    @Test
    public void aPictureStoryWhoseUploadFailsIsNotPublished() throws Exception {
        String kiran = Session.signIn("9100000204", "Kiran");
        // The picture path points to no file, so the upload cannot succeed.
        openComposer("{\"pictureURL\":\"/sdcard/DCIM/gone.jpg\"}").findViewById(R.id.TV_send).performClick();
        Robolectric.buildIntentService(CreateStoryService.class, startedFor("gone.jpg")).create().handleIntent();
        // The one-second pause gives background work time to log a publish request if one were
        // made.
        Thread.sleep(1000);
        assertTrue(StandIns.logged("user " + kiran + " added story"));
        // The story was added, but no publish request followed the failed upload.
        assertFalse(StandIns.logged("user " + kiran + " asked to publish story"));
    }

    @Test
    public void aPictureFromTheCameraIsUploadedPublishedAndAConnectionSeesIt() throws Exception {
        Session.signIn("9100000205", "Dev");
        User viewer = SharedPreferenceUtil.getInstance().getUser();
        DashboardFragmentTest.connect(Map.of("accessToken", viewer.getAccessToken()), "9100000206");
        Session.signIn("9100000206", "Lata");
        String picture = "content://media/external/images/media/7";  // the IMAGE_URI CameraActivity returns
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(android.net.Uri.parse(picture), new java.io.ByteArrayInputStream(jpeg));
        openComposer("{\"pictureURL\":\"" + picture + "\"}").findViewById(R.id.TV_send).performClick();
        Robolectric.buildIntentService(CreateStoryService.class, startedFor(picture)).create().handleIntent();
        JsonObject seen = seenBy(viewer, "the picture story to reach the connection", story -> story.has("media"));
        HttpResponse<byte[]> media = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(seen.get("media").getAsString())).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertArrayEquals(jpeg, media.body());
    }

    @Test
    public void aClosedComposerIsLetGo() {
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("SCREEN_NAME", "CREATE_STORY");
        intent.putExtra("SCREEN_DATA", "{\"text\":\"Never sent\",\"backgroundColor\":\"-16744448\"}");
        ActivityController<FullscreenActivity> composer = Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
        WeakReference<Fragment> form = new WeakReference<>(composer.get().getSupportFragmentManager().findFragmentById(R.id.full_screen_container));
        composer.pause().stop().destroy();
        // Dropping the controller leaves the weak reference as the only path to the composer's
        // fragment.
        composer = null;
        // Restoring the saved handler releases the app's crash handler, which would otherwise keep
        // the fragment reachable.
        Thread.setDefaultUncaughtExceptionHandler(crashes);  // the app's crash handler holds the last screen made
        StandIns.waitFor("the closed composer let go", () -> {
            // A collection is requested on each poll, until the fragment is cleared from the weak
            // reference.
            System.gc();
            return form.get() == null;
        });
    }

    @Test
    public void theCameraOpensOneCaptureScreenThoughThePhoneIsTurnedMeanwhile() {
        // The camera screen is recreated straight after setup; every started activity is drained,
        // and exactly one must be a chooser.
        Robolectric.buildActivity(CameraActivity.class).setup().recreate();
        int choosers = 0;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) choosers++;
        }
        assertEquals(1, choosers);
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSavedInTheGivenFolderAndReturnedAsItsImageUri() throws Exception {
        File saveDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera");
        saveDir.mkdirs();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("saveDir", saveDir)).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(camera).getNextStartedActivityForResult();
        // The chooser wraps the camera intent in EXTRA_INTENT, and that inner intent carries the
        // output Uri the camera is meant to write to.
        Uri output = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertNotNull(output);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        try (OutputStream o = camera.getContentResolver().openOutputStream(output)) {  // the camera app writes the photo there
            o.write(jpeg);
        }
        shadowOf(camera).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());  // and answers without data
        // With no data in the reply, the returned IMAGE_URI must be the output Uri given to the
        // camera.
        assertEquals(output.toString(), shadowOf(camera).getResultIntent().getStringExtra("IMAGE_URI"));
        // The bytes written through the Uri must be in the first file of the given folder.
        assertArrayEquals(jpeg, Files.readAllBytes(saveDir.listFiles()[0].toPath()));
    }

    /**
     * Polls getStories with the viewer's bearer token until some story passes the test; if several
     * pass, the last one in the response is returned.
     */
    private static JsonObject seenBy(User viewer, String what, Predicate<JsonObject> which) {
        AtomicReference<JsonObject> seen = new AtomicReference<>();
        StandIns.waitFor(what, () -> {
            get("https://chatapi.example/bffApi/story/getStories", viewer).getAsJsonArray("result").forEach(story -> {
                if (which.test(story.getAsJsonObject())) seen.set(story.getAsJsonObject());
            });
            return seen.get() != null;
        });
        return seen.get();
    }

    private static Intent startedFor(String media) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Services started for other stories are taken and dropped until one whose SCREEN_DATA
        // contains the given text appears.
        do {  // composers opened before also hear the server's answer
            StandIns.waitFor("the story to be added", () -> shadowOf(app).peekNextStartedService() != null);
            started = shadowOf(app).getNextStartedService();
        } while (!started.getStringExtra("SCREEN_DATA").contains(media));
        return started;
    }

    private static FullscreenActivity openComposer(String story) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("SCREEN_NAME", "CREATE_STORY");
        intent.putExtra("SCREEN_DATA", story);
        return Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
    }

    /**
     * Wraps checked exceptions so that the call can be made inside a waitFor lambda.
     */
    private static JsonObject get(String url, User user) {
        try {
            return send(HttpRequest.newBuilder(URI.create(url)).header("Authorization", "Bearer " + user.getAccessToken()).GET());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each request gets a 20-second timeout, and the body is parsed as a JSON object.
     */
    private static JsonObject send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(request.timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofString());
        return new Gson().fromJson(response.body(), JsonObject.class);
    }
}
