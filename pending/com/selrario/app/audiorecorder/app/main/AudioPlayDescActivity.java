package com.selrario.app.audiorecorder.app.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.selrario.app.audiorecorder.app.widget.UploadDialog;
import com.selrario.app.audiorecorder.audio.player.PlayerContractNew;
import com.selrario.app.audiorecorder.exception.AppException;
import com.selrario.app.audiosoundeffects.audio_mixer.LocalAudioMix;
import com.selrario.app.audiosoundeffects.model.MediaPlayerData;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.fragments.HashTagBottomSheetFragment;
import com.selrario.app.fragments.HashTagListFragment;
import com.selrario.app.interfaces.CreateClipsCallBacks;
import com.selrario.app.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import values.Squid;

public class AudioPlayDescActivity extends AppCompatActivity implements PlayerContractNew.PlayerCallback, CreateClipsCallBacks, HashTagListFragment.HashTagSelectionListener {

    ImageView ivBack;
    TextView tvPost;
    String mAudioFile;
    String mFileName;
    String navigation;
    EditText editDescription;

    ImageView buttonPlayPause;
    PlayerContractNew.Player player;
    SeekBar progressAudioClip;

    TextView textDuration;
    TextView textDurationMinsSec;
    Long mDuration;
    private Long currentProgress;

    public static String PREDEFINED_ASPECT_RATIO = "PREDEFINED_ASPECT_RATIO";
    int mSelectedAspectRatio;
    public static String SELECTED_ASPECT_RATIO = "SELECTED_ASPECT_RATIO";

    ImageView ivSelectedClipImage;
    TextView tvRemoveImage;
    RelativeLayout rlUpload;
    RelativeLayout rlImage;

    UploadDialog uploadDialog;

    TextView textCounter;
    TextView textLanguageCounter;

    // limit picked from the looked-up length mode: negative => 182, zero => 140, positive => 204
    final int titleMaxLength;
    private boolean isCreatePostClicked;
    private boolean isMixingAudioCompleted;
    private String outputPath;
    private LocalAudioMix localAudioMixer = null;

    private List<MixerInputData> mixerInputDataList;

    private List<MediaPlayerData> mediaPlayers;
    private MediaPlayer backgroundMediaPlayer;

    private ArrayList<ClipTag> selectedHashTags = new ArrayList<>();

    private HashMap<String, ClipTag> selectedHashTagsMap = new HashMap<>();
    private String oldTitle;
    private int oldCursorPosition = 0;
    private HashTagBottomSheetFragment hashTagBottomSheetFragment;
    Button btnHashtag;

    TextView checkBoxEnglish, checkBoxBengali, checkBoxHindi, checkBoxGujarathi, checkBoxMarathi, checkBoxMalayalam, checkBoxKannada, checkBoxTamil, checkBoxTelugu, checkBoxSpanish;
    private int sourceVolume;
    List<Long> languageList = new ArrayList<>();
    Uri mOriginalImage, mCroppedImage;

    static {
        // Loads the library backing every native method here; it must run before any of them is
        // called, or the call throws UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);
    @Override
    public native void onBackPressed();
    @Override
    public native boolean onCreateOptionsMenu(Menu menu);
    private native long getDuration(Uri uri);
    private native Uri getSoundTrackPath(String trackName);

    private native long getImageSize(Uri uri);

    native boolean validate();
    public native void setStatusBarGradiant();
    public native void closeKeyboard(View view);

    private native void findDeletedWord(String text, int cursorPosition, boolean isDeleted);
    private native MediaPlayer getMediaPlayer(Uri uri, float volume, boolean looping);
    @Override
    public native boolean onOptionsItemSelected(MenuItem item);
    @Override
    public native void onError(AppException exception);
    @Override
    public native void onError(Object error);
    @Override
    public native void onSuccess();
    private native void enablePost(boolean enable);

    private native void discardPopup();
    private native void stopBackgroundPlay();
    private native void startMixing();
    private native void updateSoundTrack();
    @Override
    public native void onProgress(int progress);

    @Override
    public native void onPausePlay();

    @Override
    public native void onStartPlay();

    @Override
    public native void onSeek(long position);

    @Override
    public native void onHashTagSelected(ClipTag clipTag);
    private native void updateTitleCharCounter(String title);

    private native void showTags();
    private native void updateHashTagSpan(String text, int cursorPosition);
    private native void callCreateClips();
    private native void updateTitleWithTags(int cursorPosition, String tag, String title);
    private native ArrayList getSelectedTagList();

    @Override
    public native void onStopPlay();
    private native void play();
    @Override
    protected native void onStop();
    @Override
    protected native void onDestroy();
    @Override
    protected native void onPause();

    // Static native methods
    static native int y1(AudioPlayDescActivity activity);
    static native String z1(AudioPlayDescActivity activity);
    static native boolean w1(AudioPlayDescActivity activity);
    static native boolean x1(AudioPlayDescActivity activity);
    static native void E1(AudioPlayDescActivity activity, String value);
    static native long Q1(AudioPlayDescActivity activity, Uri uri);
    static native void I1(AudioPlayDescActivity activity);
    static native void D1(AudioPlayDescActivity activity, int value);
    static native void C1(AudioPlayDescActivity activity, boolean value);
    static native void S1(AudioPlayDescActivity activity);
    static native void B1(AudioPlayDescActivity activity, boolean value);
    static native void V1(AudioPlayDescActivity activity, String value);
    static native void R1(AudioPlayDescActivity activity);
    static native void L1(AudioPlayDescActivity activity);
    static native void M1(AudioPlayDescActivity activity, String text, int cursorPosition, boolean flag);


    ActivityResultLauncher<Intent> mGetPhotoFromCropped;

    ActivityResultLauncher<String> mGetPhotosFromDevice;

    public AudioPlayDescActivity() {
        // titleMaxLength is final, so it is fixed once per instance here and cannot follow a later
        // change of the looked-up mode.
        int lengthMode = Squid.get(7);
        titleMaxLength = lengthMode >= 0 ? lengthMode != 0 ? 204 : 140 : 182;
        outputPath = Squid.get("1");
        // oldTitle starts out equal to outputPath, so the first comparison against the title is
        // made against that value.
        oldTitle = outputPath;
    }


    @Override
    public void onPlayProgress(long p) {
        // Progress going backwards means a seek or restart, so the sound tracks are brought back
        // in line with the new position.
        if (currentProgress > p) {
            updateSoundTrack();
        }
        currentProgress = p;

        // Integer division: mDuration 60500 gives p2 = 60. A duration under 1000 gives 0, and the
        // block below is then skipped.
        Long p2 = mDuration / 1000;

        if (p2 > 0) {
            // 100 * p / p2 is long division done before rounding, so the fraction is already
            // dropped. With p = 30 and p2 = 60 the result is 50.
            int progress = Math.round(100 * p / p2);

            progressAudioClip.setProgress(progress);
            textDuration.setText(Utils.getFormattedDuration(p / 1000));
            Long duration = (p2 / 1000) - (p / 1000);
            textDurationMinsSec.setText(Squid.get("4") + Utils.getFormattedDuration(duration));

            // Starts at most one not-yet-played sound emoji per tick because of the break. A
            // second emoji past its offset waits for the next callback.
            for (int i = 0; i < mediaPlayers.size(); i++) {
                if (mediaPlayers.get(i).getSoundTrackType() == SoundTrackType.SOUND_EMOJI && !mediaPlayers.get(i).isPlayed()) {

                    if (currentProgress > mediaPlayers.get(i).getOffsetValue()) {
                        mediaPlayers.get(i).getMediaPlayer().start();
                        // Marks the emoji as played so later ticks do not start it again. Only
                        // updateSoundTrack, called on a backward jump, can be expected to reset
                        // this.
                        mediaPlayers.get(i).setPlayed(true);
                        mediaPlayers.set(i, mediaPlayers.get(i));
                        break;
                    }
                }
            }
        }
    }



}
