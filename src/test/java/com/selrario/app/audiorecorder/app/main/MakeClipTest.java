/*
 * Drives a user through clip making, from the clips feed to the user's own channel, then the
 * recorder, effects and description screens, each built from the intent the one before it started.
 * The @Before step clears the local clip store and replaces the microphone with a constant tone
 * delivered at 16,000 samples a second, so a recording's length follows wall-clock time. Each
 * screen is checked only through its views. The clips service is then asked for the user's clips,
 * and the posted audio is fetched and its WAV header and samples are read. The player service must
 * be bound before the feed opens, and each screen must be built before the next intent is taken.
 */
package com.selrario.app.audiorecorder.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.selrario.ChannelProfileActivity;
import com.pelrovex.soulbook.selrario.GlobalClipsFeedActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.selrario.app.R;
import com.selrario.app.audiosoundeffects.AudioSoundEffectActivity;
import com.selrario.app.audiosoundeffects.VolumeControlFragment;
import com.selrario.app.audiosoundeffects.view.BoxedVertical;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.service.ClipsPlayerService;

import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Making a clip: recorded from the record button of the user's own channel, opened from the clips
 * feed's profile picture (Robolectric's AudioRecord stands in for the microphone, a steady tone at
 * real-time pace), given a sound emoji, a background sound and its volume, a title with a hashtag,
 * mixed, uploaded and posted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class MakeClipTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Starts the REST server once for all tests.
        StandIns.rest();
    }

    @Before
    public void microphoneAndPlayers() {
        // The local clip store is shared across tests, so it is cleared to keep one test's clips
        // out of the next.
        ClipsInMemoryDataBaseManager.getInstance().deleteAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read fills the buffer with the value 1000 and then sleeps for the buffer's
        // real-time length at 16,000 samples a second; for example, 1,600 shorts take 100 ms. An
        // interrupt ends the read with 0 shorts.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = 1000;
                }
                try {
                    Thread.sleep(sizeInShorts * 1000L / 16000);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInShorts;
            }
        });
        // Any media the player opens reports a 500 ms length and prepares without delay, so sound
        // previews finish quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void aClipIsRecordedGivenEffectsAndPostedToTheUsersOwnFeed() throws Exception {
        Session.signIn("9100002501", "Asha");
        User asha = SharedPreferenceUtil.getInstance().getUser();
        // Bound before the feed opens, so the feed's bindService gets this service.
        bindPlayer();
        GlobalClipsFeedActivity feed = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        ChannelProfileActivity own = ownChannel(feed);

        RecordAudioActivity recorder = record(own);
        TextView recorded = recorder.findViewById(R.id.txtProgress);
        TextView next = recorder.findViewById(R.id.btnNext);
        recorder.findViewById(R.id.btnRecord).performClick();
        // The progress text carries a leading space, so the match is on " 0:03" exactly; the wait
        // ends once three seconds of real-time tone are recorded.
        StandIns.waitFor("three seconds recorded", () -> " 0:03".contentEquals(recorded.getText()));
        recorder.findViewById(R.id.btnRecord).performClick();
        // Next is enabled only after stopping, so its enabled state shows the recording has been
        // saved.
        StandIns.waitFor("the recording", next::isEnabled);
        next.performClick();

        AudioSoundEffectActivity effects = Robolectric.buildActivity(AudioSoundEffectActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        RecyclerView sounds = effects.findViewById(R.id.musicList);
        RecyclerView tracks = effects.findViewById(R.id.selectedSoundTrackList);
        StandIns.waitFor("the sound emojis", () -> sounds.getChildCount() > 0);
        // The first sound emoji is added; the list then switches to background sounds, and the
        // wait ends when its first row reads "Ambient flute".
        sounds.getChildAt(0).performClick();
        effects.findViewById(R.id.backgroundView).performClick();
        StandIns.waitFor("the background sounds", () -> "Ambient flute".contentEquals(((TextView) sounds.getChildAt(0).findViewById(R.id.soundEffectName)).getText()));
        sounds.getChildAt(0).performClick();
        // Three rows are expected, with the background sound first and Applause last.
        StandIns.waitFor("the clip's three tracks", () -> tracks.getChildCount() == 3);
        assertEquals("Ambient flute", ((TextView) tracks.getChildAt(0).findViewById(R.id.soundEffectName)).getText().toString());
        assertEquals("Applause", ((TextView) tracks.getChildAt(2).findViewById(R.id.soundEffectName)).getText().toString());
        tracks.getChildAt(0).findViewById(R.id.soundSpeaker).performClick();
        StandIns.waitFor("the volume sheet", () -> effects.getSupportFragmentManager().findFragmentByTag("volume_control") != null);
        VolumeControlFragment volume = (VolumeControlFragment) effects.getSupportFragmentManager().findFragmentByTag("volume_control");
        StandIns.waitFor("the volume sliders", () -> volume.getView() != null);
        ((BoxedVertical) volume.getView().findViewById(R.id.backgroundVolume)).setValue(0);
        effects.findViewById(R.id.tvNext).performClick();

        // The effects screen starts the description screen for a result, so its intent is taken
        // from the for-result queue.
        AudioPlayDescActivity describe = Robolectric.buildActivity(AudioPlayDescActivity.class,
                shadowOf(effects).getNextStartedActivityForResult().intent).setup().get();
        TextView post = describe.findViewById(R.id.tvPost);
        // Post stays disabled while the title is empty and becomes enabled once text is typed.
        assertFalse(post.isEnabled());
        EditText title = describe.findViewById(R.id.editDescription);
        title.setText("Sunrise walk #morning ");
        // The cursor is put at the end so the chosen hashtag is added there; the trailing space
        // typed above is kept, giving "#morning #raga ".
        title.setSelection(title.length());
        assertTrue(post.isEnabled());
        describe.findViewById(R.id.btnHashtag).performClick();
        // themeTags() returns null until the sheet and its view exist, so the wait polls it until
        // the first theme shows its two hashtags.
        StandIns.waitFor("the theme's hashtags", () -> themeTags(describe) != null && themeTags(describe).getChildCount() == 2);
        RecyclerView themeTags = themeTags(describe);
        themeTags.getChildAt(0).performClick();
        assertEquals("Sunrise walk #morning #raga ", title.getText().toString());
        post.performClick();
        // The description screen finishes only after the clip is posted, so finishing marks the
        // upload as done.
        StandIns.waitFor("the clip posted", describe::isFinishing);

        // The service lists clips newest first, so index 0 is the clip just posted.
        JsonObject clip = clipsOf(asha).get(0).getAsJsonObject();
        assertEquals("Sunrise walk #morning #raga", clip.get("description").getAsString());
        assertEquals("#raga", clip.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("#morning", clip.getAsJsonArray("tags").get(1).getAsJsonObject().get("name").getAsString());
        // A duration of 3 matches the three seconds recorded.
        assertEquals(3, clip.get("duration").getAsInt());
        // The posted audio is the mix: the recording's length, its tone with the applause added at the start
        // (the background sound was turned down to nothing).
        ByteBuffer audio = ByteBuffer.wrap(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(clip.get("playerRef").getAsString())).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body()).order(ByteOrder.LITTLE_ENDIAN);
        // In a standard 44-byte WAV header, the sample rate is at byte 24 and the data size at
        // byte 40; 16,000 matches the tone's rate.
        assertEquals(16000, audio.getInt(24));
        // Three seconds of 16-bit mono at 16,000 samples a second is 3 × 16,000 × 2 = 96,000
        // bytes, the least the data may hold.
        assertTrue(audio.getInt(40) >= 3 * 16000 * 2);
        // Sample 10, at byte 44 + 2 × 10, is no longer the raw 1000, because the applause was
        // mixed in at the start.
        assertTrue(audio.getShort(44 + 2 * 10) != 1000);
        // The last sample is the plain tone again, since the applause is over by then and the
        // background sound was muted.
        assertEquals(1000, audio.getShort(audio.capacity() - 2));

        // The channel is closed and opened again from the feed, so its clip list is loaded afresh
        // and includes the new clip.
        own.findViewById(R.id.ivBack).performClick();
        assertTrue(own.isFinishing());
        ChannelProfileActivity ownAgain = ownChannel(feed);
        RecyclerView ownClips = ownAgain.findViewById(R.id.rvClips);
        StandIns.waitFor("the user's own clip", () -> ownClips.getChildCount() == 1);
        assertEquals("Sunrise walk #morning #raga", ((TextView) ownClips.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * A title of spaces only must neither enable Post nor let a tap on it post anything, even
     * though the mix is still made.
     */
    @Test
    public void aClipWithoutATitleIsNotPosted() throws Exception {
        Session.signIn("9100002502", "Ravi");
        User ravi = SharedPreferenceUtil.getInstance().getUser();
        bindPlayer();
        GlobalClipsFeedActivity feed = Robolectric.buildActivity(GlobalClipsFeedActivity.class).setup().get();
        RecordAudioActivity recorder = record(ownChannel(feed));
        TextView next = recorder.findViewById(R.id.btnNext);
        recorder.findViewById(R.id.btnRecord).performClick();
        StandIns.waitFor("a second recorded", () -> " 0:01".contentEquals(((TextView) recorder.findViewById(R.id.txtProgress)).getText()));
        recorder.findViewById(R.id.btnRecord).performClick();
        StandIns.waitFor("the recording", next::isEnabled);
        next.performClick();
        AudioSoundEffectActivity effects = Robolectric.buildActivity(AudioSoundEffectActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        // No effects are chosen; the recording goes straight on to the description screen.
        effects.findViewById(R.id.tvNext).performClick();
        AudioPlayDescActivity describe = Robolectric.buildActivity(AudioPlayDescActivity.class,
                shadowOf(effects).getNextStartedActivityForResult().intent).setup().get();

        TextView post = describe.findViewById(R.id.tvPost);
        ((EditText) describe.findViewById(R.id.editDescription)).setText("   ");
        assertFalse(post.isEnabled());
        post.performClick();
        // The tap still writes a file ending in _mixed.wav to the cache directory, so the wait
        // ends on that file, and the check that nothing was posted comes after it.
        StandIns.waitFor("the mix", () -> describe.getCacheDir().listFiles((dir, name) -> name.endsWith("_mixed.wav")).length > 0);
        // The paused main looper is run two seconds ahead, giving any post-mix step time to finish
        // or to close the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(describe.isFinishing());
        // The clips service lists none for Ravi, so nothing was uploaded.
        assertEquals(0, clipsOf(ravi).size());
    }

    /** The user's own channel, opened from the feed's profile picture as the user opens it. */
    private static ChannelProfileActivity ownChannel(GlobalClipsFeedActivity feed) {
        View profile = feed.findViewById(R.id.ivProfile);
        // The profile picture must be showing before it is tapped, as it is for a signed-in user.
        assertTrue(profile.isShown());
        profile.performClick();
        ChannelProfileActivity own = Robolectric.buildActivity(ChannelProfileActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // The wait ends once the channel's layout, which holds the record button, has been built.
        StandIns.waitFor("the user's own channel", () -> own.findViewById(R.id.fabVoice) != null);
        return own;
    }

    /** The recorder, opened from the record button the user's own channel shows. */
    private static RecordAudioActivity record(ChannelProfileActivity own) {
        View recordButton = own.findViewById(R.id.fabVoice);
        // The record button must be shown here; the recorder is then built from the intent its tap
        // started.
        assertTrue(recordButton.isShown());
        recordButton.performClick();
        return Robolectric.buildActivity(RecordAudioActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
    }

    /** The hashtags of the sheet's first theme. */
    private static RecyclerView themeTags(AudioPlayDescActivity describe) {
        Fragment sheet = describe.getSupportFragmentManager().findFragmentByTag("hashtags");
        // Null until both the "hashtags" sheet and its view exist, so a waitFor condition can poll
        // it without a null check.
        return sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvHashTag);
    }

    private static void bindPlayer() {
        // The service is created, and its binder is registered so that any bindService for
        // ClipsPlayerService gets this instance.
        ServiceController<ClipsPlayerService> service = Robolectric.buildService(ClipsPlayerService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClipsPlayerService.class), service.get().onBind(null));
    }

    /** The user's clips as the clips service lists them, newest first. */
    private static JsonArray clipsOf(User user) throws Exception {
        // Reads straight from the clips service with the user's own access token, so the checks
        // see what the server stored and not the app's local copy.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://social.example/api/Clips/Individual"))
                .header("Authorization", "Bearer " + user.getAccessToken()).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"type\":\"USER_CLIPS\",\"key\":\"" + user.getUserId() + "\",\"endKey\":\"\"}"))
                .timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofString());
        // Returns the response's "clips" array as it comes.
        return JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("clips");
    }
}
