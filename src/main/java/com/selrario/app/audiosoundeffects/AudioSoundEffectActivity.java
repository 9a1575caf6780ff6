/*
 * Plays a recorded clip with a player while a looping background sound and short sound emojis play
 * over it, each emoji starting once the clip passes its offset in milliseconds. Two adapters hold
 * the shared state: the selected-track adapter keeps the tracks and their offsets, and the listing
 * adapter shows the sounds of the current tab. The AudioSoundEffectActivity$N listener classes
 * reach this class's private fields and methods only through the static accessors at the end.
 * Player callbacks drive the timing: each progress tick may start one due emoji, while a seek, a
 * stop or a backward jump rebuilds the emoji players from the adapter. Next copies every track
 * with its final volume into the shared BackgroundSoundEmojiUtils instance and then launches the
 * description screen; an OK result from that screen closes this one too.
 */
package com.selrario.app.audiosoundeffects;

import lookup.ValueLookup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.audiorecorder.app.main.AudioPlayDescActivity;
import com.selrario.app.audiorecorder.audio.player.AudioPlayerNew;
import com.selrario.app.audiorecorder.audio.player.PlayerContractNew;
import com.selrario.app.audiorecorder.exception.AppException;
import com.selrario.app.audiosoundeffects.adapter.SelectSoundTractAdapter;
import com.selrario.app.audiosoundeffects.adapter.SoundListingAdapter;
import com.selrario.app.audiosoundeffects.model.MediaPlayerData;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;
import com.selrario.app.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where sound effects and a background track are mixed over a recorded clip: the clip plays
 * with the chosen effects, each effect at its offset, and Next hands the tracks to the description
 * screen, which mixes them.
 */
public class AudioSoundEffectActivity extends AppCompatActivity implements PlayerContractNew.PlayerCallback {

    /**
     * Clip name and file path from the launching intent; both are passed on unchanged to the
     * description screen.
     */
    private String mFileName;
    private String mAudioFile;
    /**
     * Clip length in milliseconds, or 0 if the extra is absent; it caps emoji offsets and scales
     * the seek bar.
     */
    private Long mDuration;
    /**
     * Passed through to the next screen as the NAVIGATION extra and not otherwise read here.
     */
    private String navigation;
    private PlayerContractNew.Player player;
    /**
     * One prepared player for each sound emoji, rebuilt by updateSoundTrack; each entry carries
     * its offset, its added position and a played flag.
     */
    private List<MediaPlayerData> mediaPlayers;
    /**
     * Clip position in milliseconds from the last progress or seek callback; 0 marks a fresh
     * start, so the next progress tick rebuilds the emoji players.
     */
    private Long currentProgress;
    private ImageView ivBack;
    private TextView tvNext;
    private RecyclerView selectedSoundTrackList;
    private RecyclerView musicList;
    private View emojiView;
    private LinearLayout emojiContainer;
    private View backgroundView;
    private LinearLayout backgroundContainer;
    private LinearLayout selectedSoundContainer;
    private ImageView soundEmojiIcon;
    private ImageView backgroundMusicIcon;
    private ImageView buttonPlayPause;
    private SeekBar progressAudioClip;
    private TextView textDuration;
    private TextView textDurationMinsSec;
    private TextView tvSelectBackground;
    private TextView yourSoundTrack;
    /**
     * Volumes are in percent: the source defaults to 100 and the background to 50. Media players
     * take them as fractions, so 50 becomes 0.5.
     */
    private int sourceVolume;
    private int backgroundVolume;
    /**
     * The background sound taken into the mix, or null; playBackgroundSoundTrack plays something
     * only while this is set.
     */
    private SoundEffectsData backgroundEffectData;
    /**
     * Counts the emojis added and is never decremented, so each new emoji gets a fresh added
     * position (1, 2, 3, ...) that links its track to its player.
     */
    private int soundEmojiCount;
    /**
     * The tab the listing shows; the listing's select callback reads it to choose between adding
     * an emoji and taking a background sound.
     */
    private SoundTrackType currentType;
    private SelectSoundTractAdapter selectSoundTractAdapter;
    private SoundListingAdapter soundListingAdapter;
    /**
     * Launcher for the description screen; its result callback finishes this screen when the
     * result is OK.
     */
    ActivityResultLauncher<Intent> mPlayDescActivityIntent;
    /**
     * One slot for either the looping background player or a one-shot preview. Every start first
     * releases what is here, so at most one of them plays.
     */
    private MediaPlayer backgroundMediaPlayer;

    public void setStatusBarGradiant() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.md_blue_700));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_sound_effect);
        setStatusBarGradiant();
        // Extras as sent by the launching screen; DURATION falls back to 0 if it is absent.
        mFileName = getIntent().getStringExtra("FILE_NAME");
        mAudioFile = getIntent().getStringExtra("AUDIO_FILE");
        mDuration = getIntent().getLongExtra("DURATION", 0);
        navigation = getIntent().getStringExtra("NAVIGATION");
        // Defaults are set before any view or adapter reads them; the emoji tab is current first,
        // which matches the listing filled below.
        currentProgress = 0L;
        sourceVolume = 100;
        backgroundVolume = 50;
        mediaPlayers = new ArrayList<>();
        currentType = SoundTrackType.SOUND_EMOJI;
        ivBack = findViewById(R.id.ivBack);
        tvNext = findViewById(R.id.tvNext);
        selectedSoundTrackList = findViewById(R.id.selectedSoundTrackList);
        musicList = findViewById(R.id.musicList);
        emojiView = findViewById(R.id.emojiView);
        emojiContainer = findViewById(R.id.emojiContainer);
        backgroundView = findViewById(R.id.backgroundView);
        backgroundContainer = findViewById(R.id.backgroundContainer);
        selectedSoundContainer = findViewById(R.id.selectedSoundContainer);
        soundEmojiIcon = findViewById(R.id.soundEmojiIcon);
        backgroundMusicIcon = findViewById(R.id.backgroundMusicIcon);
        buttonPlayPause = findViewById(R.id.buttonPlayPause);
        progressAudioClip = findViewById(R.id.progressAudioClip);
        textDuration = findViewById(R.id.textDuration);
        textDurationMinsSec = findViewById(R.id.textDurationMinsSec);
        tvSelectBackground = findViewById(R.id.tvSelectBackground);
        yourSoundTrack = findViewById(R.id.yourSoundTrack);

        player = new AudioPlayerNew();
        // This screen receives the player's start, pause, stop, progress, seek and error
        // callbacks.
        player.addPlayerCallback(this);
        player.setData(mAudioFile);
        List<MixerInputData> tracks = new ArrayList<>();
        // The recorded clip is the first track, with id 0 and offset 0; deleting it from the list
        // asks to discard the whole clip instead.
        tracks.add(new MixerInputData(0, mAudioFile, sourceVolume, 0, mFileName, R.drawable.ic_play_clips, SoundTrackType.SOURCE_TRACK));
        selectSoundTractAdapter = new SelectSoundTractAdapter(tracks, new AudioSoundEffectActivity$4(this));
        selectSoundTractAdapter.setMaxDuration(mDuration);
        selectedSoundTrackList.setLayoutManager(new LinearLayoutManager(this));
        selectedSoundTrackList.setAdapter(selectSoundTractAdapter);
        soundListingAdapter = new SoundListingAdapter(new ArrayList<>(), new AudioSoundEffectActivity$5(this));
        musicList.setLayoutManager(new LinearLayoutManager(this));
        musicList.setAdapter(soundListingAdapter);
        soundListingAdapter.updateSoundListing(BackgroundSoundEmojiUtils.getInstance().createSoundEmojiJson(), false);

        emojiView.setOnClickListener(new AudioSoundEffectActivity$2(this));
        backgroundView.setOnClickListener(new AudioSoundEffectActivity$3(this));
        // The lambdas go through the static helpers below to reach the private click methods.
        ivBack.setOnClickListener(view -> onBackClick(this, view));
        tvNext.setOnClickListener(view -> onNextClick(this, view));
        buttonPlayPause.setOnClickListener(view -> onPlayPauseClick(this, view));
        tvSelectBackground.setOnClickListener(view -> onSelectBackgroundClick(this, view));
        progressAudioClip.setOnSeekBarChangeListener(new AudioSoundEffectActivity$6(this));
        // Elapsed time starts at zero, and the other label starts with the full length in seconds:
        // a 20000 ms clip shows 20 seconds.
        textDuration.setText(Utils.getFormattedDuration(0));
        textDurationMinsSec.setText(Utils.getFormattedDuration(mDuration / 1000));
        // registerForActivityResult has to be called while the activity is being created, before
        // it is started, which is why this call sits in onCreate.
        mPlayDescActivityIntent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AudioSoundEffectActivity$1(this));
    }

    @Override
    public void onStartPlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_pause_clips);
        // The background restarts from its beginning each time the clip starts, because
        // playBackgroundSoundTrack builds a new player.
        playBackgroundSoundTrack();
    }

    @Override
    public void onPausePlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_play_clips);
        // The background player is released rather than paused, so the next start plays it from
        // the beginning. Emojis that are already playing are paused.
        stopBackgroundPlay();
        for (MediaPlayerData data : mediaPlayers) {
            if (data.getMediaPlayer().isPlaying()) {
                data.getMediaPlayer().pause();
            }
        }
    }

    @Override
    public void onStopPlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_play_clips);
        // At the end of the clip, restart rewinds the display and rebuilds every emoji as
        // unplayed.
        stopBackgroundPlay();
        restart();
    }

    @Override
    public void onPlayProgress(final long mills) {
        // A zero position (a fresh start) or a backward jump, as after a rewind, makes the played
        // flags stale, so the emoji players are rebuilt first.
        if (currentProgress == 0L || currentProgress > mills) {
            updateSoundTrack();
        }
        currentProgress = mills;
        // duration is in seconds while mills is in milliseconds, so the progress scale reaches
        // 100000 at the clip's end. For a 20000 ms clip at 5000 ms, duration is 20 and progress is
        // round(100 * 5000 / 20) = 25000.
        final long duration = mDuration / 1000;
        if (duration > 0) {
            final int progress = Math.round(100 * mills / duration);
            progressAudioClip.setProgress(progress);
            textDuration.setText(Utils.getFormattedDuration(mills / 1000));
            // Remaining whole seconds, for example 20 - 5 = 15. At 0 the position is reset, so the
            // next tick rebuilds the emojis for a replay.
            long restSecond = duration - mills / 1000;
            if (restSecond == 0) {
                currentProgress = 0L;
            }
            // The remaining-time label is a looked-up prefix followed by the formatted remaining
            // seconds.
            textDurationMinsSec.setText(ValueLookup.get("4") + Utils.getFormattedDuration(restSecond));

            // start the first pending sound effect whose offset has been reached
            for (int i = 0; i < mediaPlayers.size(); i++) {
                // An emoji is due once the position is past its offset, and its played flag stops
                // it from starting again. Because the loop returns after one start, two due emojis
                // start on consecutive ticks.
                if (!mediaPlayers.get(i).isPlayed() && (currentProgress > mediaPlayers.get(i).getOffsetValue())) {
                    mediaPlayers.get(i).getMediaPlayer().start();
                    mediaPlayers.get(i).setPlayed(true);
                    mediaPlayers.set(i, mediaPlayers.get(i));
                    return;
                }
            }
        }
    }

    /** The sound emojis' players, each not yet played if its offset is still ahead. */
    private void updateSoundTrack() {
        // The old players are released before the list is replaced.
        for (MediaPlayerData data : mediaPlayers) {
            data.getMediaPlayer().release();
        }
        mediaPlayers = new ArrayList<>();
        for (MixerInputData emoji : selectSoundTractAdapter.getSelectedSoundEmojiTrack()) {
            MediaPlayerData data = new MediaPlayerData();
            // Each emoji's audio path names a raw resource; the player comes back prepared, or
            // unprepared if loading failed.
            data.setMediaPlayer(getMediaPlayer(getSoundTrackPath(emoji.getAudioPath())));
            data.setOffsetValue(emoji.getOffsetValue());
            data.setSoundPosition(emoji.getAddedPosition());
            data.setSoundTrackType(SoundTrackType.SOUND_EMOJI);
            // An offset already behind the position counts as played. After a seek to 8000 ms, an
            // emoji at 5000 ms stays silent and one at 10000 ms will still start.
            data.setPlayed(emoji.getOffsetValue() < currentProgress);
            mediaPlayers.add(data);
        }
    }

    private void play() {
        player.playOrPause();
    }

    @Override
    public void onSeek(long mills) {
        // The new position is stored before the rebuild, because updateSoundTrack compares offsets
        // with it.
        currentProgress = mills;
        updateSoundTrack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the clip player, the background or preview player and every emoji player.
        player.release();
        stopBackgroundPlay();
        for (MediaPlayerData data : mediaPlayers) {
            data.getMediaPlayer().release();
        }
    }

    @Override
    public void onError(AppException ae) {
        Toast.makeText(this, R.string.clips_audio_error, Toast.LENGTH_SHORT).show();
    }

    private void updateOffsetInMediaPlayer(MixerInputData mixerInput) {
        // Finds the emoji's player by added position, then moves its offset and recomputes its
        // played flag against the current position, as updateSoundTrack does.
        for (MediaPlayerData data : mediaPlayers) {
            if (data.getSoundPosition() == mixerInput.getAddedPosition()) {
                data.setOffsetValue(mixerInput.getOffsetValue());
                data.setPlayed(mixerInput.getOffsetValue() < currentProgress);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back always asks before leaving: discard finishes the screen and cancel keeps it.
        showConfirmationAlert();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showConfirmationAlert() {
        // Discard finishes the screen without setting a result; cancel only closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.discard_clip_alert)
                .setPositiveButton(R.string.discard, new AudioSoundEffectActivity$8(this))
                .setNegativeButton(R.string.cancel, new AudioSoundEffectActivity$9(this)).show();
    }

    private void restart() {
        // With the position back at 0, updateSoundTrack marks every emoji unplayed, since no
        // offset is below 0.
        currentProgress = 0L;
        progressAudioClip.setProgress(0);
        textDuration.setText(Utils.getFormattedDuration(0));
        updateSoundTrack();
    }

    /** One of the app's raw sounds. */
    private Uri getSoundTrackPath(String path) {
        // Builds an android.resource URI under the app's package, so the audio path must be the
        // name of a raw resource, not a file path.
        return Uri.parse("android.resource://" + getPackageName() + "/raw/" + path);
    }

    private void playBackgroundSoundTrack() {
        // Any current player, including a preview, is released first, so the background never
        // overlaps another sound in this slot.
        stopBackgroundPlay();
        if (backgroundEffectData != null) {
            backgroundMediaPlayer = getMediaPlayer(getSoundTrackPath(backgroundEffectData.getAudioPath()));
            // Looping keeps the background going for the whole clip; a volume of 50 becomes 0.5 on
            // both channels.
            backgroundMediaPlayer.setLooping(true);
            backgroundMediaPlayer.setVolume(backgroundVolume / 100f, backgroundVolume / 100f);
            backgroundMediaPlayer.setOnCompletionListener(new AudioSoundEffectActivity$7(this));
            backgroundMediaPlayer.start();
        }
    }

    private void stopBackgroundPlay() {
        if (backgroundMediaPlayer != null) {
            backgroundMediaPlayer.release();
            backgroundMediaPlayer = null;
        }
    }

    private MediaPlayer getMediaPlayer(Uri uri) {
        // The player is prepared synchronously on the calling thread. On IOException the failure
        // is logged and the unprepared player is still returned, so callers always get a non-null
        // player.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("AudioSoundEffect", "Sound not loaded: " + uri, e);
        }
        return mediaPlayer;
    }

    /** A background sound taken into the clip (isImport), or heard alone as a preview. */
    private void updateBackgroundMediaPlayer(SoundEffectsData effectData, boolean isImport) {
        if (isImport) {
            // Import: the background joins the track list at offset 0 with the current background
            // volume and added position -1, which no emoji uses. It is heard at once only if the
            // clip is playing; otherwise it starts on the next start.
            MixerInputData track = new MixerInputData(effectData.getId(), effectData.getAudioPath(), backgroundVolume, 0,
                    effectData.getAudioName(), effectData.getAudioIcon(), SoundTrackType.BACKGROUND_TRACK);
            track.setAddedPosition(-1);
            selectSoundTractAdapter.updateBackgroundSoundTrack(track);
            backgroundEffectData = effectData;
            if (player.isPlaying()) {
                playBackgroundSoundTrack();
            }
        } else {
            // Preview: the sound plays once at full player volume and replaces any background or
            // earlier preview; its completion listener clears the listing's playing state.
            stopBackgroundPlay();
            backgroundMediaPlayer = getMediaPlayer(getSoundTrackPath(effectData.getAudioPath()));
            backgroundMediaPlayer.setOnCompletionListener(new AudioSoundEffectActivity$7(this));
            backgroundMediaPlayer.start();
        }
    }

    /** Back: leave, after asking. */
    private void onBackClick(View view) {
        showConfirmationAlert();
    }

    /** Next: the tracks with their volumes go to the description screen. */
    private void onNextClick(View view) {
        // Playback stops before leaving, so nothing keeps playing behind the next screen.
        player.stop();
        stopBackgroundPlay();
        List<MixerInputData> tracks = new ArrayList<>();
        for (MixerInputData track : selectSoundTractAdapter.getSelectedAllSoundTrack()) {
            // Final volume by type: the source takes sourceVolume, the background takes
            // backgroundVolume, and each emoji takes a fixed 100.
            int volume = track.getSoundTrackType() == SoundTrackType.SOURCE_TRACK ? sourceVolume
                    : track.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK ? backgroundVolume : 100;
            // Each track is copied with its id, path, offset, name, icon, type and added position,
            // so the copies sent on carry the volumes chosen above.
            MixerInputData mixed = new MixerInputData(track.getId(), track.getAudioPath(), volume, track.getOffsetValue(),
                    track.getAudioName(), track.getAudioIcon(), track.getSoundTrackType());
            mixed.setAddedPosition(track.getAddedPosition());
            tracks.add(mixed);
        }
        // The track list travels through the shared BackgroundSoundEmojiUtils instance, not the
        // intent; the extras carry only the clip details and the source volume.
        BackgroundSoundEmojiUtils.getInstance().setMixerInputDataArrayList(tracks);
        mPlayDescActivityIntent.launch(new Intent(this, AudioPlayDescActivity.class)
                .putExtra("FILE_NAME", mFileName).putExtra("AUDIO_FILE", mAudioFile).putExtra("DURATION", mDuration)
                .putExtra("NAVIGATION", navigation).putExtra("SOURCE_VOLUME", sourceVolume));
    }

    private void onPlayPauseClick(View view) {
        play();
    }

    /** The background sounds' list. */
    private void onSelectBackgroundClick(View view) {
        // Opening the background list reuses the background tab's click handler, so both ways in
        // update the tab state the same way.
        backgroundView.performClick();
    }

    /**
     * Static entry points used by the lambdas in onCreate.
     */
    public static void onBackClick(AudioSoundEffectActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onNextClick(AudioSoundEffectActivity activity, View view) {
        activity.onNextClick(view);
    }

    public static void onPlayPauseClick(AudioSoundEffectActivity activity, View view) {
        activity.onPlayPauseClick(view);
    }

    public static void onSelectBackgroundClick(AudioSoundEffectActivity activity, View view) {
        activity.onSelectBackgroundClick(view);
    }

    /**
     * Static accessors and mutators through which the AudioSoundEffectActivity$N listener classes
     * read and change this screen's private state.
     */
    static SoundEffectsData getBackgroundEffectData(AudioSoundEffectActivity activity) {
        return activity.backgroundEffectData;
    }

    static MediaPlayer getBackgroundMediaPlayer(AudioSoundEffectActivity activity) {
        return activity.backgroundMediaPlayer;
    }

    static ImageView getSoundEmojiIcon(AudioSoundEffectActivity activity) {
        return activity.soundEmojiIcon;
    }

    static View getEmojiView(AudioSoundEffectActivity activity) {
        return activity.emojiView;
    }

    static int getSourceVolume(AudioSoundEffectActivity activity) {
        return activity.sourceVolume;
    }

    static Long getCurrentProgress(AudioSoundEffectActivity activity) {
        return activity.currentProgress;
    }

    static SoundTrackType getCurrentType(AudioSoundEffectActivity activity) {
        return activity.currentType;
    }

    static View getBackgroundView(AudioSoundEffectActivity activity) {
        return activity.backgroundView;
    }

    static Long getDuration(AudioSoundEffectActivity activity) {
        return activity.mDuration;
    }

    static List getMediaPlayers(AudioSoundEffectActivity activity) {
        return activity.mediaPlayers;
    }

    static PlayerContractNew.Player getPlayer(AudioSoundEffectActivity activity) {
        return activity.player;
    }

    static SelectSoundTractAdapter getSelectSoundTractAdapter(AudioSoundEffectActivity activity) {
        return activity.selectSoundTractAdapter;
    }

    static LinearLayout getSelectedSoundContainer(AudioSoundEffectActivity activity) {
        return activity.selectedSoundContainer;
    }

    static int getBackgroundVolume(AudioSoundEffectActivity activity) {
        return activity.backgroundVolume;
    }

    static ImageView getBackgroundMusicIcon(AudioSoundEffectActivity activity) {
        return activity.backgroundMusicIcon;
    }

    static SoundListingAdapter getSoundListingAdapter(AudioSoundEffectActivity activity) {
        return activity.soundListingAdapter;
    }

    static int getSoundEmojiCount(AudioSoundEffectActivity activity) {
        return activity.soundEmojiCount;
    }

    static TextView getTvSelectBackground(AudioSoundEffectActivity activity) {
        return activity.tvSelectBackground;
    }

    static TextView getYourSoundTrack(AudioSoundEffectActivity activity) {
        return activity.yourSoundTrack;
    }

    static TextView getTextDuration(AudioSoundEffectActivity activity) {
        return activity.textDuration;
    }

    static TextView getTextDurationMinsSec(AudioSoundEffectActivity activity) {
        return activity.textDurationMinsSec;
    }

    static void setBackgroundEffectData(AudioSoundEffectActivity activity, SoundEffectsData data) {
        activity.backgroundEffectData = data;
    }

    static void setBackgroundMediaPlayer(AudioSoundEffectActivity activity, MediaPlayer mediaPlayer) {
        activity.backgroundMediaPlayer = mediaPlayer;
    }

    static void setSoundEmojiCount(AudioSoundEffectActivity activity, int count) {
        activity.soundEmojiCount = count;
    }

    static void setCurrentType(AudioSoundEffectActivity activity, SoundTrackType type) {
        activity.currentType = type;
    }

    static void setPlayer(AudioSoundEffectActivity activity, PlayerContractNew.Player player) {
        activity.player = player;
    }

    static void setBackgroundVolume(AudioSoundEffectActivity activity, int volume) {
        activity.backgroundVolume = volume;
    }

    static void setSourceVolume(AudioSoundEffectActivity activity, int volume) {
        activity.sourceVolume = volume;
    }

    /**
     * Static forwarders to private methods, used by the same listener classes.
     */
    static MediaPlayer getMediaPlayer(AudioSoundEffectActivity activity, Uri uri) {
        return activity.getMediaPlayer(uri);
    }

    static Uri getSoundTrackPath(AudioSoundEffectActivity activity, String path) {
        return activity.getSoundTrackPath(path);
    }

    static void playBackgroundSoundTrack(AudioSoundEffectActivity activity) {
        activity.playBackgroundSoundTrack();
    }

    static void stopBackgroundPlay(AudioSoundEffectActivity activity) {
        activity.stopBackgroundPlay();
    }

    static void showConfirmationAlert(AudioSoundEffectActivity activity) {
        activity.showConfirmationAlert();
    }

    static void updateBackgroundMediaPlayer(AudioSoundEffectActivity activity, SoundEffectsData data, boolean isImport) {
        activity.updateBackgroundMediaPlayer(data, isImport);
    }

    static void updateOffsetInMediaPlayer(AudioSoundEffectActivity activity, MixerInputData mixerInput) {
        activity.updateOffsetInMediaPlayer(mixerInput);
    }
}
