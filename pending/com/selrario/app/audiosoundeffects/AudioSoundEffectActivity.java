package com.selrario.app.audiosoundeffects;

import lookup.ValueLookup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.audiorecorder.audio.player.PlayerContractNew;
import com.selrario.app.audiorecorder.exception.AppException;
import com.selrario.app.audiosoundeffects.adapter.SelectSoundTractAdapter;
import com.selrario.app.audiosoundeffects.adapter.SoundListingAdapter;
import com.selrario.app.audiosoundeffects.model.MediaPlayerData;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.utils.Utils;

import java.util.List;

/**
 * Screen where sound effects and a background track are mixed over a recorded clip. Most behaviour
 * lives in native methods from the "squid" library, which the static block loads before any of
 * them can be called.
 */
public class AudioSoundEffectActivity extends AppCompatActivity implements PlayerContractNew.PlayerCallback {

    private String mFileName;
    private String mAudioFile;
    private Long mDuration;
    private String navigation;
    private PlayerContractNew.Player player;
    private List<MediaPlayerData> mediaPlayers;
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
    private int sourceVolume;
    private int backgroundVolume;
    private SoundEffectsData backgroundEffectData;
    private int soundEmojiCount;
    private SoundTrackType currentType;
    private SelectSoundTractAdapter selectSoundTractAdapter;
    private SoundListingAdapter soundListingAdapter;
    ActivityResultLauncher<Intent> mPlayDescActivityIntent;
    private MediaPlayer backgroundMediaPlayer;

    static {
        // Must run before any native method of this class is invoked, or the call fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    public native void setStatusBarGradiant();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onStartPlay();

    @Override
    public native void onPausePlay();

    @Override
    public native void onStopPlay();

    /**
     * Player callback. Refreshes the seek bar and time labels and starts at most one pending
     * effect per tick.
     */
    @Override
    public void onPlayProgress(final long mills) {
        // A zero progress or a value lower than the last one means playback restarted or seeked
        // backwards, so the track list is refreshed first.
        if (currentProgress == 0L || currentProgress > mills) {
            updateSoundTrack();
        }
        currentProgress = mills;
        // mDuration is divided by 1000 here. A later line divides the result by 1000 again for the
        // remaining-seconds label.
        final long duration = mDuration / 1000;
        if (duration > 0) {
            // The bar's value is 100 * mills / duration. For example, with mDuration 120000 and
            // mills 60, duration is 120 and progress is 50.
            final int progress = Math.round(100 * mills / duration);
            progressAudioClip.setProgress(progress);
            textDuration.setText(Utils.getFormattedDuration(mills / 1000));
            long restSecond = duration / 1000 - mills / 1000;
            // When no seconds remain, progress is reset to zero so the next tick counts as a
            // restart.
            if (restSecond == 0) {
                currentProgress = 0L;
            }
            textDurationMinsSec.setText(ValueLookup.get("4") + Utils.getFormattedDuration(restSecond));

            // start the first pending sound effect whose offset has been reached
            for (int i = 0; i < mediaPlayers.size(); i++) {
                // An effect starts only once progress has passed its offset and only if it has not
                // played yet, so each effect fires once per pass.
                if (!mediaPlayers.get(i).isPlayed() && (currentProgress > mediaPlayers.get(i).getOffsetValue())) {
                    mediaPlayers.get(i).getMediaPlayer().start();
                    mediaPlayers.get(i).setPlayed(true);
                    mediaPlayers.set(i, mediaPlayers.get(i));
                    // The method returns after starting one effect, so effects due on the same
                    // tick start on later ticks, one per tick.
                    return;
                }
            }
        }
    }

    private native void updateSoundTrack();

    private native void play();

    @Override
    public native void onSeek(long mills);

    @Override
    protected native void onPause();

    @Override
    protected native void onDestroy();

    @Override
    public native void onError(AppException ae);

    private native void updateOffsetInMediaPlayer(MixerInputData mixerInput);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    private native void showConfirmationAlert();

    private native void restart();

    private native Uri getSoundTrackPath(String path);

    private native void playBackgroundSoundTrack();

    private native void stopBackgroundPlay();

    private native MediaPlayer getMediaPlayer(Uri uri);

    private native void updateBackgroundMediaPlayer(SoundEffectsData effectData, boolean isImport);

    private native void _lambda$onCreate$0(View view);

    private native void _lambda$onCreate$1(View view);

    private native void _lambda$onCreate$2(View view);

    private native void _lambda$onCreate$3(View view);

    public static native void w1(AudioSoundEffectActivity activity, View view);

    public static native void x1(AudioSoundEffectActivity activity, View view);

    public static native void y1(AudioSoundEffectActivity activity, View view);

    public static native void z1(AudioSoundEffectActivity activity, View view);

    static native SoundEffectsData B1(AudioSoundEffectActivity activity);

    static native MediaPlayer C1(AudioSoundEffectActivity activity);

    static native ImageView D1(AudioSoundEffectActivity activity);

    static native View E1(AudioSoundEffectActivity activity);

    static native int I1(AudioSoundEffectActivity activity);

    static native Long L1(AudioSoundEffectActivity activity);

    static native SoundTrackType M1(AudioSoundEffectActivity activity);

    static native View Q1(AudioSoundEffectActivity activity);

    static native Long R1(AudioSoundEffectActivity activity);

    static native List S1(AudioSoundEffectActivity activity);

    static native PlayerContractNew.Player V1(AudioSoundEffectActivity activity);

    static native SelectSoundTractAdapter W1(AudioSoundEffectActivity activity);

    static native LinearLayout Y1(AudioSoundEffectActivity activity);

    static native int Z1(AudioSoundEffectActivity activity);

    static native ImageView a2(AudioSoundEffectActivity activity);

    static native SoundListingAdapter b2(AudioSoundEffectActivity activity);

    static native int c2(AudioSoundEffectActivity activity);

    static native TextView d2(AudioSoundEffectActivity activity);

    static native TextView g2(AudioSoundEffectActivity activity);

    static native TextView h2(AudioSoundEffectActivity activity);

    static native TextView i2(AudioSoundEffectActivity activity);

    static native void j2(AudioSoundEffectActivity activity, SoundEffectsData data);

    static native void k2(AudioSoundEffectActivity activity, MediaPlayer mediaPlayer);

    static native void l2(AudioSoundEffectActivity activity, int value);

    static native void m2(AudioSoundEffectActivity activity, SoundTrackType type);

    static native void n2(AudioSoundEffectActivity activity, PlayerContractNew.Player player);

    static native void o2(AudioSoundEffectActivity activity, int value);

    static native void p2(AudioSoundEffectActivity activity, int value);

    static native MediaPlayer q2(AudioSoundEffectActivity activity, Uri uri);

    static native Uri r2(AudioSoundEffectActivity activity, String path);

    static native void s2(AudioSoundEffectActivity activity);

    static native void t2(AudioSoundEffectActivity activity);

    static native void u2(AudioSoundEffectActivity activity);

    static native void v2(AudioSoundEffectActivity activity, SoundEffectsData data, boolean isImport);

    static native void w2(AudioSoundEffectActivity activity, MixerInputData mixerInput);
}
