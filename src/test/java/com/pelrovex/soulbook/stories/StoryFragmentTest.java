/*
 * Robolectric tests that drive the stories screens against a REST server started once for the
 * class. Each test signs up its own users over HTTP and creates stories with the bearer-token post
 * helper. It stores the chosen user's session before opening any screen, since the screens read
 * whoever was stored last. openRow is the shared path for most tests: it attaches StoryFragment to
 * a bare activity, waits for the author's entry, taps it, and builds the started
 * StoryDetailActivity from the recorded intent. Video tests play a generated WAV file on
 * SoulFullImageVideoView directly. They watch its callbacks, its player, or its "player idle" log
 * lines.
 */
package com.pelrovex.soulbook.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.StoryDetailActivity;
import com.pelrovex.soulbook.stories.adapters.ViewStoryAdapter;
import com.pelrovex.soulbook.stories.model.StoryViewDetails;
import com.pelrovex.soulbook.util.SoulFullImageVideoView;
import com.pelrovex.soulbook.util.VideoFinishCallback;

import com.pelrovex.soulbook.dashboard.DashboardFragmentTest;
import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

import androidx.fragment.app.FragmentActivity;
import com.pelrovex.soulbook.base.IPresenter;
import com.pelrovex.soulbook.stories.listeners.DeleteStoryListener;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.presenter.DeleteStoryPresenter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The stories row and viewer: a connection's story seen, its author shown who saw it, each viewer's own picture or none, and deleting it, each delete told once; an expired story gone; a video story timed once it plays, its start told once however often it is played, one that cannot play not tried over and over, one asked to play on its own played on a player made for one that waits, one scrolled off and back going on from its own place and still telling its start; the row filled again on coming back to it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class StoryFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Only the REST side is started here; ChatStandIns.start, which also starts the chat
        // server, is not called by these tests.
        StandIns.rest();
    }

    @Test
    public void aConnectionsStoryIsSeenAndItsAuthorSeesWhoSawIt() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000301", "Asha");
        Map<String, Object> ravi = ChatStandIns.signUp("9100000302", "Ravi");
        // The story is added before the two users are connected, so the viewer must be shown a
        // story that already existed when the connection was made.
        String story = addStory(asha, "Off to the hills", 24);
        DashboardFragmentTest.connect(ravi, "9100000301");

        // The app's stored tokens, user id and user are replaced with the viewer's, so the row
        // below loads as that user.
        ChatStandIns.storeSession(ravi);
        // The name carries a trailing space because entry matches the shown text with equals, not
        // a prefix.
        Activity viewer = openRow("Asha ");
        StandIns.waitFor("the story shown", () -> viewer.findViewById(R.id.TV_text_view).isShown());
        assertEquals("Off to the hills", text(viewer, R.id.TV_text_view));
        // Whether the view reached the server is read from the server's log, not from anything on
        // screen.
        StandIns.waitFor("the view told to the server", () -> StandIns.logged("viewed story " + story));

        ChatStandIns.storeSession(asha);
        Activity own = openRow("Your story");
        StandIns.waitFor("the views shown", () -> own.findViewById(R.id.LL_view_story).isShown());
        // With one viewer the count text is expected to be exactly "1 views".
        assertEquals("1 views", text(own, R.id.TV_view_story));
        own.findViewById(R.id.LL_view_story).performClick();
        // Robolectric only records activities the app starts; the intent is taken here and
        // FullscreenActivity is built from it by hand.
        Intent viewers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(FullscreenActivity.class, viewers).setup().get().findViewById(R.id.rvViewStoryList);
        // The viewers list fills after its request answers, so the test waits for exactly one row
        // before reading it.
        StandIns.waitFor("the viewer listed", () -> list.getChildCount() == 1);
        assertEquals("Ravi ", ((TextView) list.getChildAt(0).findViewById(R.id.TV_profile_name)).getText().toString());

        // The author deletes it from the story's menu.
        own.findViewById(R.id.IV_my_menu).performClick();
        // The menu is a BottomSheetDialog; ShadowDialog.getLatestDialog returns the most recently
        // shown dialog, so the wait ends once that sheet is up.
        StandIns.waitFor("the story's menu", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_delete_photo).performClick();
        StandIns.waitFor("the story deleted on the server", () -> StandIns.logged("deleted story " + story));
    }

    @Test
    public void eachDeleteIsToldOnceThoughTheScreenMakesAPresenterForEach() throws Exception {
        Map<String, Object> usha = ChatStandIns.signUp("9100000311", "Usha");
        String[] stories = {addStory(usha, "One", 24), addStory(usha, "Two", 24)};
        ChatStandIns.storeSession(usha);
        // A bare activity is enough as the host the listener hands to each presenter.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        DeleteStoryListener listener = new DeleteStoryListener() {
            public void onDeleteSuccess() { }
            public void onDeleteError() { done.incrementAndGet(); }  // StoryDetailFragment's handler of a done delete
            public void hideProgress() { }
            public void showMessage(String msg) { }
            public FragmentActivity getActivity() { return screen; }
            public boolean isAttached() { return true; }
            public void attachPresenter(IPresenter presenter) { }
        };
        // Each delete is awaited before the next starts. After the first, done is 1; after the
        // second, 2. A repeated notification from either presenter would raise it to 3.
        for (int i = 0; i < stories.length; i++) {
            Story story = new Story();
            story.setStoryId(stories[i]);
            new DeleteStoryPresenter(listener, screen).deleteStory(story);
            // A copy of i + 1 is taken because the lambda below cannot capture the changing loop
            // variable.
            int told = i + 1;
            StandIns.waitFor("the delete told", () -> done.get() >= told);
        }
        // One more second of main-looper time lets any late, repeated callback run before the
        // count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, done.get());
    }

    @Test
    public void aViewerRowReusedForAViewerWithoutAPictureNoLongerShowsTheLastOne() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(screen.getCacheDir(), "ravi.png");
        // An 8×8 PNG written to the cache dir gives the first viewer a local picture file to load.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        StoryViewDetails ravi = new StoryViewDetails();
        ravi.setName("Ravi");
        ravi.setProfilePicture(photo.getPath());
        StoryViewDetails usha = new StoryViewDetails();
        usha.setName("Usha");
        // Only the second viewer has replied, so the Replies filter keeps just that one.
        usha.setReplied(true);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        ViewStoryAdapter adapter = new ViewStoryAdapter(screen, List.of(ravi, usha), null);
        list.setAdapter(adapter);
        screen.setContentView(list);
        list.measure(0, 0);
        // A RecyclerView only creates and binds rows during layout, so it is measured and laid out
        // at a fixed 1080×2000 before any row is read.
        list.layout(0, 0, 1080, 2000);
        // The picture loads asynchronously; the test waits until the row's ImageView holds a
        // bitmap, then keeps that exact Drawable.
        StandIns.waitFor("Ravi's picture", () -> picture(list) instanceof BitmapDrawable);
        Drawable ravisPicture = picture(list);

        adapter.getFilter().filter(screen.getString(R.string.replies));  // the Replies tab: only Usha
        StandIns.waitFor("Usha's row", () -> {
            // Filter results arrive on a later looper pass, so layout is repeated inside the wait
            // to bind the new first row.
            list.layout(0, 0, 1080, 2000);
            return "Usha ".equals(((TextView) list.getChildAt(0).findViewById(R.id.TV_profile_name)).getText().toString());
        });
        // Any picture load still pending for the rebound row is run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first row must no longer hold the first viewer's Drawable object.
        assertNotSame(ravisPicture, picture(list));
    }

    /** The picture in the list's first row. */
    private static Drawable picture(RecyclerView list) {
        // Callers must have a laid-out first row; with none, getChildAt(0) is null and this
        // throws.
        return ((ImageView) list.getChildAt(0).findViewById(R.id.IV_profile_image)).getDrawable();
    }

    @Test
    public void anExpiredStoryIsNoLongerShown() throws Exception {
        Map<String, Object> meera = ChatStandIns.signUp("9100000303", "Meera");
        Map<String, Object> anil = ChatStandIns.signUp("9100000304", "Anil");
        addStory(meera, "Still here", 24);
        DashboardFragmentTest.connect(anil, "9100000303");
        // storyHourSeconds sets how many real seconds a story hour lasts when a story is added.
        // With 1 here, a one-hour story lives 1 second. The 1500 ms sleep leaves it expired, while
        // the 24-hour story added earlier at 3600 is unaffected.
        StandIns.rest().storyHourSeconds = 1;
        addStory(meera, "Just a second", 1);
        // Reset before anything else is added, so only the one-second story is short-lived.
        StandIns.rest().storyHourSeconds = 3600;
        Thread.sleep(1500);

        ChatStandIns.storeSession(anil);
        Activity viewer = openRow("Meera ");
        StandIns.waitFor("the story shown", () -> viewer.findViewById(R.id.TV_text_view).isShown());
        assertEquals("Still here", text(viewer, R.id.TV_text_view));
        // Only the live story is given a view in the stories container; the expired one adds none.
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.stories)).getChildCount());
    }

    @Test
    public void aStoryInItsLastHoursIsStillShownOnAPhoneInIndia() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30. Reading the expiry in the wrong zone would shift it by 5.5
        // hours, more than the 4 hours this story has left.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Map<String, Object> kiran = ChatStandIns.signUp("9100000307", "Kiran");
            Map<String, Object> tara = ChatStandIns.signUp("9100000308", "Tara");
            // 24 story hours × 600 s = 14,400 s, so the story lives 4 real hours.
            StandIns.rest().storyHourSeconds = 600;  // a day's story made 20 hours ago: 4 hours left
            addStory(kiran, "Evening walk", 24);
            StandIns.rest().storyHourSeconds = 3600;
            DashboardFragmentTest.connect(tara, "9100000307");

            ChatStandIns.storeSession(tara);
            Activity viewer = openRow("Kiran ");
            StandIns.waitFor("the story shown", () -> viewer.findViewById(R.id.TV_text_view).isShown());
            assertEquals("Evening walk", text(viewer, R.id.TV_text_view));
        } finally {
            // The JVM's zone is restored even on failure, so later tests keep their own.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aVideoStoryIsTimedOnceItsPlayerStarts() throws Exception {
        Map<String, Object> lata = ChatStandIns.signUp("9100000305", "Lata");
        Map<String, Object> dev = ChatStandIns.signUp("9100000306", "Dev");
        // MediaType 2 with a file name makes the Add call answer an uploadUrl as well as a
        // storyId. The clip is sent there before Publish.
        Map<?, ?> added = post(lata, "api/Stories/Add", Map.of("Title", "", "Text", "", "BackgroundColor", "0",
                "MediaType", 2, "FileName", "clip.wav", "ValidForhour", 24));
        // The WAV bytes are PUT to the upload address; the answer body is discarded.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create((String) added.get("uploadUrl")))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(wav())).build(), HttpResponse.BodyHandlers.discarding());
        post(lata, "api/Stories/Publish", Map.of("storyId", added.get("storyId")));
        DashboardFragmentTest.connect(dev, "9100000305");

        ChatStandIns.storeSession(dev);
        openRow("Lata ");
        // This video story's view only reaches the server once the player has started.
        StandIns.waitFor("the view told once the video plays", () -> StandIns.logged("viewed story " + added.get("storyId")));
    }

    @Test
    public void aVideoPlayedTwiceOnTheSameViewTellsItsStartOnce() throws Exception {
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), wav());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulFullImageVideoView view = new SoulFullImageVideoView(screen, null);
        screen.setContentView(view);
        AtomicInteger starts = new AtomicInteger();
        VideoFinishCallback callback = new VideoFinishCallback() {
            public void onStart() { starts.incrementAndGet(); }
            public void onPause() { }
            public void onResume() { }
            public void onFinish() { }
        };
        // Both calls are made before the first is ready; the one callback must still see a single
        // start.
        view.playProgressive(Uri.fromFile(clip), false, 0, null, callback);
        view.playProgressive(Uri.fromFile(clip), false, 0, null, callback);
        // The wait ends at the first start; the exact count of 1 is then asserted.
        StandIns.waitFor("the video ready", () -> starts.get() > 0);
        assertEquals(1, starts.get());
    }

    @Test
    public void aVideoThatCannotBePlayedIsNotTriedOverAndOver() throws Exception {
        File clip = File.createTempFile("broken", ".mp4");
        // Text bytes in an .mp4 file make the player fail to prepare.
        Files.write(clip.toPath(), "not a video".getBytes());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulFullImageVideoView view = new SoulFullImageVideoView(screen, null);
        screen.setContentView(view);
        view.playProgressive(Uri.fromFile(clip), false, 0, null, null);
        // The error is awaited by its first "player idle" log line.
        StandIns.waitFor("the player stopped by the error", () -> idles() > 0);
        // A second of real time and a second of looper time give any retry the chance to log
        // another idle; the count must stay at 1.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, idles());
    }

    @Test
    public void aVideoAskedToPlayOnItsOwnPlaysOnAPlayerMadeForOneThatWaits() throws Exception {
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), wav());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulFullImageVideoView view = new SoulFullImageVideoView(screen, null);
        screen.setContentView(view);
        view.setVideoUri(Uri.fromFile(clip));
        view.setVideoUriAutoPlay(Uri.fromFile(clip));
        // The player under souldVideoView must be set to play when ready after the second,
        // auto-play call.
        assertTrue(((StyledPlayerView) view.findViewById(R.id.souldVideoView)).getPlayer().getPlayWhenReady());
    }

    @Test
    public void aVideoScrolledOffAndBackStartsFromItsOwnPlaceNotTheLastVideos() throws Exception {
        File first = File.createTempFile("clip", ".wav"), next = File.createTempFile("clip", ".wav");
        Files.write(first.toPath(), wav());
        Files.write(next.toPath(), wav());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulFullImageVideoView view = new SoulFullImageVideoView(screen, null);
        screen.setContentView(view);
        StyledPlayerView player = view.findViewById(R.id.souldVideoView);
        view.playProgressive(Uri.fromFile(first), false, 0, null, null);
        // The first clip must be ready before seeking, so the 700 ms position is applied to it.
        StandIns.waitFor("the video ready", () -> player.getPlayer().getPlaybackState() == Player.STATE_READY);
        player.getPlayer().seekTo(700);  // the user drags the time bar
        // Replacing the content view detaches the video view, and setting it back reattaches it,
        // as a list row does when scrolled off and back.
        screen.setContentView(new View(screen));  // scrolled off
        screen.setContentView(view);  // and back
        view.playProgressive(Uri.fromFile(next), false, 0, null, null);  // the next video on the same view
        screen.setContentView(new View(screen));
        screen.setContentView(view);
        // After the second detach and reattach, the next clip starts at 0, not at the first clip's
        // 700 ms.
        assertEquals(0, player.getPlayer().getCurrentPosition());
    }

    @Test
    public void aVideoScrolledOffAndBackStillTellsItsStart() throws Exception {
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), wav());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulFullImageVideoView view = new SoulFullImageVideoView(screen, null);
        screen.setContentView(view);
        AtomicInteger starts = new AtomicInteger();
        view.playProgressive(Uri.fromFile(clip), false, 0, null, new VideoFinishCallback() {
            public void onStart() { starts.incrementAndGet(); }
            public void onPause() { }
            public void onResume() { }
            public void onFinish() { }
        });
        // Start is told once on first play; after the detach and reattach below, it must be told a
        // second time, bringing the count to 2.
        StandIns.waitFor("the video's start told", () -> starts.get() == 1);
        screen.setContentView(new View(screen));  // scrolled off
        screen.setContentView(view);  // and back
        StandIns.waitFor("the video's start told again", () -> starts.get() == 2);
    }

    /** How often the video view has told its player went idle. */
    private static long idles() {
        // Counts log lines under the tag "Dorvavio" whose message is exactly "player idle".
        return ShadowLog.getLogsForTag("Dorvavio").stream().filter(line -> "player idle".equals(line.msg)).count();
    }

    @Test
    public void theStoriesRowIsFilledAgainOnComingBackToIt() throws Exception {
        Map<String, Object> nisha = ChatStandIns.signUp("9100000309", "Nisha");
        Map<String, Object> arun = ChatStandIns.signUp("9100000310", "Arun");
        addStory(nisha, "At the lake", 24);
        DashboardFragmentTest.connect(arun, "9100000309");

        ChatStandIns.storeSession(arun);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the wait begins.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoryFragment()).commitNow();
        StandIns.waitFor("Nisha's stories in the row", () -> entry(home.findViewById(R.id.rvStoryList), "Nisha ") != null);
        // Replacing with an empty fragment on the back stack destroys StoryFragment's view. The
        // pop recreates it, so the row is looked up again rather than reused.
        home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new androidx.fragment.app.Fragment()).addToBackStack(null).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        // popBackStackImmediate brings StoryFragment back at once; the row must then be filled
        // again from scratch.
        home.getSupportFragmentManager().popBackStackImmediate();
        StandIns.waitFor("Nisha's stories in the row again", () -> entry(home.findViewById(R.id.rvStoryList), "Nisha ") != null);
    }

    /** Opens the signed-in user's stories row, waits for the stories of the one with this name, and taps them. */
    static Activity openRow(String name) {
        // setup() takes the activity through create, start and resume.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity home = controller.get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoryFragment()).commitNow();
        RecyclerView row = home.findViewById(R.id.rvStoryList);
        StandIns.waitFor(name + "'s stories in the row", () -> entry(row, name) != null);
        // The entry is searched again instead of reusing the one found inside the wait.
        entry(row, name).performClick();
        // The home screen is paused and stopped as it would be when the opened screen covers it.
        controller.pause().stop();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap must have started StoryDetailActivity; that screen is then built from the same
        // intent so it receives the tapped story.
        assertEquals(StoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(StoryDetailActivity.class, opened).setup().get();
    }

    /**
     * Searches only the rows currently laid out; answers null when none match.
     */
    private static View entry(RecyclerView row, String name) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View entry = row.getChildAt(i);
            if (name.equals(((TextView) entry.findViewById(R.id.TV_profile_name)).getText().toString())
                    && !entry.findViewById(R.id.iv_add_moment).isShown()) {
                return entry;
            }
        }
        return null;
    }

    /** One second of 8 kHz mono sound as a WAV file. */
    private static byte[] wav() {
        // 44 header bytes plus 8,000 sample bytes gives 8,044. The buffer is little-endian, as WAV
        // requires.
        ByteBuffer wav = ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 8,044 − 8 = 8,036. The header declares PCM, one channel, 8,000
        // samples/s and 8 bits per sample. That makes 8,000 bytes/s, a block of 1 byte, and 8,000
        // data bytes for one second. The samples stay at the zero bytes allocate gives.
        wav.put("RIFF".getBytes()).putInt(8036).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        return wav.array();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Adds and publishes a text story as the user's app does; answers its id. */
    static String addStory(Map<String, Object> user, String text, int hours) throws Exception {
        // MediaType 0 with an empty file name makes a text story with nothing to upload.
        Map<?, ?> added = post(user, "api/Stories/Add", Map.of("Title", "", "Text", text, "BackgroundColor", "-16744448",
                "MediaType", 0, "FileName", "", "ValidForhour", hours));
        post(user, "api/Stories/Publish", Map.of("storyId", added.get("storyId")));
        // The id comes from the Add answer and is cast to String, so the server must send it as a
        // JSON string.
        return (String) added.get("storyId");
    }

    private static Map<?, ?> post(Map<String, Object> user, String path, Map<String, Object> body) throws Exception {
        // Each call is a fresh HttpClient request with the user's accessToken as a bearer token
        // and the body as JSON.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://chatapi.example/bffApi/" + path))
                .header("Authorization", "Bearer " + user.get("accessToken")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(body))).build(), HttpResponse.BodyHandlers.ofString());
        // Gson reads the answer into a raw Map, so any JSON numbers in it come back as Double.
        return new Gson().fromJson(response.body(), Map.class);
    }
}
