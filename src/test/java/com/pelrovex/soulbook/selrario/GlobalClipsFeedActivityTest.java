/*
 * Tests the clips screens under Robolectric with a paused main looper: the global feed, an
 * account's channel, the user's own profile, a hashtag feed and the language filter. Clips are
 * created over HTTP as one user by postClip and send. An upload target is asked for, bytes are PUT
 * to its signed URL, and a create call refers to the returned url. A second user then signs in
 * through Session before the activities are built. bindPlayer creates ClipsPlayerService and
 * registers its binder, so activities that bind to it get that instance. feedOf and following read
 * server state back to check likes, plays, shares and follows.
 */
package com.pelrovex.soulbook.selrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvavio.model.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.selrario.app.R;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.service.ClipsPlayerService;

import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The clips feed: another user's clips are listed, played one after another, liked and shared. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlobalClipsFeedActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Before
    public void noStoredFeed() {
        // The manager is a singleton that outlives a test, so without clearing it the next screen
        // could list clips stored by the previous test.
        ClipsInMemoryDataBaseManager.getInstance().deleteAll();
    }

    @Test
    public void clipsAreListedPlayedLikedAndShared() throws Exception {
        // The author posts first, using the User captured here, whose token postClip sends; then a
        // second user signs in so the feed shows another account's clips.
        Session.signIn("9100001401", "Kiran");
        User author = SharedPreferenceUtil.getInstance().getUser();
        postClip(author, "Morning raga");
        postClip(author, "Evening song");
        Session.signIn("9100001402", "Maya");
        // Bound before the activity is built, so the activity's bindService call receives this
        // service, and the test can read its current clip.
        ClipsPlayerService player = bindPlayer();
        GlobalClipsFeedActivity activity = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        RecyclerView clips = activity.findViewById(R.id.rvClips);
        StandIns.waitFor("the feed", () -> clips.getChildCount() == 2);
        // The feed lists the newest clip first, so child 0 is the clip posted last.
        View newest = clips.getChildAt(0);
        assertEquals("Evening song", ((TextView) newest.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Kiran", ((TextView) newest.findViewById(R.id.tvName)).getText().toString());

        newest.findViewById(R.id.ivLike).performClick();
        StandIns.waitFor("the like", () -> "1 Like".contentEquals(((TextView) clips.getChildAt(0).findViewById(R.id.tvLikesCount)).getText()));
        // The author's feed on the server has the same newest-first order, so index 0 is the liked
        // clip.
        assertEquals(1, feedOf(author).getAsJsonArray("clips").get(0).getAsJsonObject().get("likeCount").getAsInt());

        clips.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        StandIns.waitFor("the clip to play", () -> activity.findViewById(R.id.playingCard).getVisibility() == View.VISIBLE);
        assertEquals("Evening song", player.getCurrentClipsData().getDescription());
        StandIns.waitFor("the listen", () -> feedOf(author).getAsJsonArray("clips").get(0).getAsJsonObject().get("playCount").getAsInt() == 1);
        // The next control moves the player from the newest clip to the older one.
        activity.findViewById(R.id.ivNextClip).performClick();
        assertEquals("Morning raga", player.getCurrentClipsData().getDescription());

        clips.getChildAt(1).findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share starts a chooser whose EXTRA_INTENT holds the actual share intent; its text is
        // expected to begin with the clip's title.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("Morning raga"));
        StandIns.waitFor("the share", () -> feedOf(author).getAsJsonArray("clips").get(1).getAsJsonObject().get("shareCount").getAsInt() == 1);
    }

    @Test
    public void aClipDoesNotPlayDuringACallOrOffline() throws Exception {
        Session.signIn("9100001403", "Ravi");
        postClip(SharedPreferenceUtil.getInstance().getUser(), "Call time");
        ClipsPlayerService player = bindPlayer();
        GlobalClipsFeedActivity activity = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        RecyclerView clips = activity.findViewById(R.id.rvClips);
        StandIns.waitFor("the feed", () -> clips.getChildCount() > 0);
        // The shadow AudioManager keeps the mode that is set, so the play click below sees a call
        // in progress.
        activity.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        clips.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        assertEquals(activity.getString(R.string.on_call_alert), ShadowToast.getTextOfLatestToast());
        activity.getSystemService(AudioManager.class).setMode(AudioManager.MODE_NORMAL);
        // A null active network means no connection; the call mode was reset first so only the
        // offline check applies.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clips.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        assertEquals(activity.getString(R.string.please_connect_to_internet), ShadowToast.getTextOfLatestToast());
        // Neither refused click may have given the player a clip.
        assertEquals(null, player.getCurrentClipsData());
    }

    @Test
    public void anAccountIsOpenedFromTheFeedAndFollowedAndTheUsersOwnShown() throws Exception {
        // The value Session.signIn returns is what the follow list is expected to contain, and
        // another test passes it as the account's userId.
        String kiran = Session.signIn("9100001404", "Kiran");
        // The title carries #raga and the tag id is raga, which gives the title a clickable
        // hashtag and the hashtag feed its one clip.
        postClip(SharedPreferenceUtil.getInstance().getUser(), "Hill song #raga", "raga");
        Session.signIn("9100001405", "Maya");
        User maya = SharedPreferenceUtil.getInstance().getUser();
        bindPlayer();
        GlobalClipsFeedActivity feed = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        RecyclerView feedClips = feed.findViewById(R.id.rvClips);
        StandIns.waitFor("the feed", () -> feedClips.getChildCount() > 0);
        feedClips.getChildAt(0).findViewById(R.id.ivProfile).performClick();

        // Robolectric only records the intent the profile click starts, so the test builds the
        // channel screen from that intent.
        ChannelClipsFeedActivity channel = Robolectric.buildActivity(ChannelClipsFeedActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView clips = channel.findViewById(R.id.rvClips);
        StandIns.waitFor("the account's clips", () -> clips.getChildCount() == 1);
        assertEquals("Hill song #raga", ((TextView) clips.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        StandIns.waitFor("the account", () -> "1".contentEquals(((TextView) channel.findViewById(R.id.tvClipsTotal)).getText()));
        assertEquals("Kiran", ((TextView) channel.findViewById(R.id.tvName)).getText().toString());

        TextView follow = channel.findViewById(R.id.btnSubscribe);
        follow.performClick();
        StandIns.waitFor("the follow", () -> following(maya).contains(kiran));
        assertEquals(channel.getString(R.string.following_account), follow.getText().toString());
        // A second click on an account already followed is expected only to show the
        // unfollow_alert toast.
        follow.performClick();
        assertEquals(channel.getString(R.string.unfollow_alert), ShadowToast.getTextOfLatestToast());

        // This is the feed's own profile button, not a row's, and it opens the signed-in user's
        // profile.
        feed.findViewById(R.id.ivProfile).performClick();
        ChannelProfileActivity own = Robolectric.buildActivity(ChannelProfileActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // The signed-in viewer has posted nothing, so the no-clips view is what their own profile
        // shows.
        StandIns.waitFor("the user's own clips", () -> own.findViewById(R.id.rlNoClips).getVisibility() == View.VISIBLE);
        assertEquals("Maya", ((TextView) own.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(R.id.fabVoice).getVisibility());

        TextView title = feedClips.getChildAt(0).findViewById(R.id.tvTitle);
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[0].onClick(title);
        HashTagClipsFeedActivity tag = Robolectric.buildActivity(HashTagClipsFeedActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        StandIns.waitFor("the hashtag's clips", () -> ((RecyclerView) tag.findViewById(R.id.rvClips)).getChildCount() == 1);
        StandIns.waitFor("the hashtag", () -> "1".contentEquals(((TextView) tag.findViewById(R.id.tvTagClipsTotal)).getText()));
        tag.findViewById(R.id.btnTagSubscribe).performClick();
        StandIns.waitFor("the hashtag followed", () -> following(maya).contains("raga"));
    }

    @Test
    public void theDeleteQuestionIsAskedOnTheScreenShownAfterAnotherClipScreenIsClosed() throws Exception {
        Session.signIn("9100001408", "Asha");
        User asha = SharedPreferenceUtil.getInstance().getUser();
        postClip(asha, "Old song");
        bindPlayer();
        // With this off, unbinding does not report the service as disconnected, as happens on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        ActivityController<ChannelProfileActivity> own = Robolectric.buildActivity(ChannelProfileActivity.class).setup();
        RecyclerView clips = own.get().findViewById(R.id.rvClips);
        StandIns.waitFor("the user's own clips", () -> clips.getChildCount() == 1);
        // The profile goes to the background while another clip screen is created and destroyed,
        // and then the profile returns to the front.
        own.pause().stop();
        Robolectric.buildActivity(ExploreChannelActivity.class).setup().pause().stop().destroy();
        own.restart().start().resume();

        clips.getChildAt(0).findViewById(R.id.ivMore).performClick();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        // Equal window tokens mean the delete dialog belongs to the profile shown again, not to
        // the screen that was destroyed.
        assertSame(own.get().getWindow().getAttributes().token, delete.getWindow().getAttributes().token);
        assertTrue(delete.isShowing());
    }

    @Test
    public void anAccountsClipsStillRefreshAfterLeavingAndReturning() throws Exception {
        String kiran = Session.signIn("9100001406", "Kiran");
        User author = SharedPreferenceUtil.getInstance().getUser();
        postClip(author, "First light");
        Session.signIn("9100001407", "Maya");
        bindPlayer();
        // As on a device: unbinding does not report the service as disconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // SCREEN_CODE 1 with SCREEN_DATA holding the account's userId and name opens that
        // account's clips directly, without passing through the feed.
        ActivityController<ChannelClipsFeedActivity> controller = Robolectric.buildActivity(ChannelClipsFeedActivity.class, new Intent()
                .putExtra("SCREEN_CODE", 1).putExtra("SCREEN_DATA", "{\"userId\":\"" + kiran + "\",\"name\":\"Kiran\"}")).setup();
        RecyclerView clips = controller.get().findViewById(R.id.rvClips);
        StandIns.waitFor("the account's clips", () -> clips.getChildCount() == 1);
        // Leaves the screen and comes back before the new clip exists, so only a refresh after
        // returning can list it.
        controller.pause().stop().restart().start().resume();
        postClip(author, "Second light");

        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.audioSwipeRefreshLayout);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection; if the library renamed it, this would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // A pull gesture turns the spinner on before calling the listener, so the test does the
        // same and then waits for it to turn off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIns.waitFor("the refresh", () -> !swipe.isRefreshing() && clips.getChildCount() == 2);
    }

    @Test
    public void choosingALanguageInTheFilterListsThatLanguagesClips() throws Exception {
        Session.signIn("9100001409", "Kiran");
        User author = SharedPreferenceUtil.getInstance().getUser();
        // Languages are indexes into the app's list, here 0 and 1 with no tags; the filter test
        // below picks list position 1 to get the second clip.
        postClip(author, "English song", 0, new String[0]);
        postClip(author, "Hindi song", 1, new String[0]);
        Session.signIn("9100001410", "Maya");
        bindPlayer();
        GlobalClipsFeedActivity activity = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        RecyclerView clips = activity.findViewById(R.id.rvClips);
        StandIns.waitFor("the feed", () -> clips.getChildCount() >= 2);

        activity.findViewById(R.id.ivFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above commits the sheet's fragment transaction; requireView throws if the
        // sheet's view has not been created.
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("language_bottom_sheet").requireView();
        RecyclerView languages = sheet.findViewById(R.id.rvLanguages);
        // Laying out the list creates its view holders, so position 1 can be found.
        languages.measure(0, 0);
        languages.layout(0, 0, 1080, 2000);
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        StandIns.waitFor("the Hindi clips", () -> clips.getChildCount() == 1);
        assertEquals("Hindi song", ((TextView) clips.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    private static ClipsPlayerService bindPlayer() {
        // create runs the service's onCreate. The binder from onBind is then registered for the
        // service's component, so any bindService call for it connects to this same instance.
        ServiceController<ClipsPlayerService> service = Robolectric.buildService(ClipsPlayerService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClipsPlayerService.class), service.get().onBind(null));
        return service.get();
    }

    /** Posts a clip (with hashtags) as the user: its audio goes to the blob store first, as the app uploads it. */
    private static void postClip(User user, String title, String... tags) throws Exception {
        postClip(user, title, null, tags);
    }

    /** As above, in a language (its index in the app's list of clip languages) when one is given. */
    private static void postClip(User user, String title, Integer language, String[] tags) throws Exception {
        // The reply supplies signedUrl for the upload and url for the clip's playerRef.
        JsonObject target = send(user, "uploadtarget", "{\"FileName\":\"clip.wav\"}").getAsJsonObject();
        // Uploads 44 zero bytes and discards the reply; only the stored object is needed by the
        // create call.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(target.get("signedUrl").getAsString()))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(new byte[44])).build(), HttpResponse.BodyHandlers.discarding());
        // A tag raga becomes {"id":"raga","name":"#raga"}; titles and tags are pasted into the
        // JSON unescaped, so they must not contain quotes or backslashes.
        String tagged = Arrays.stream(tags).map(t -> "{\"id\":\"" + t + "\",\"name\":\"#" + t + "\"}").collect(Collectors.joining(","));
        send(user, "create", "{\"description\":\"" + title + "\",\"duration\":30,\"tags\":[" + tagged + "],\"playerRef\":\"" + target.get("url").getAsString() + "\""
                + (language == null ? "" : ",\"languages\":[{\"val\":" + language + "}]") + "}");
    }

    private static String following(User user) {
        try {
            // The whole reply is turned into text, so callers check membership with a substring
            // test such as an account id or a tag id.
            return send(user, "following", "{}").toString();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject feedOf(User user) {
        try {
            return send(user, "feed", "{\"endKey\":\"\"}").getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement send(User user, String action, String body) throws Exception {
        // Every action is sent with the given user's bearer token, so it runs as that user, and
        // each request times out after 20 seconds.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://social.example/api/Clips/" + action))
                .header("Authorization", "Bearer " + user.getAccessToken()).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofString());
        // The body is parsed whatever the status code, so an error reply surfaces as unexpected
        // JSON at the caller.
        return JsonParser.parseString(response.body());
    }
}
