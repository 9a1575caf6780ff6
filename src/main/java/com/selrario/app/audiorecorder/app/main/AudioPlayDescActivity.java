/*
 * Lets the user describe a recorded clip and post it. Intent extras give the recording, its name,
 * duration and aspect ratio. Mixing of the recording with its effects into a cache WAV starts at
 * creation, while the user previews it with its emoji sounds and a looping background track,
 * writes a title with hashtags, toggles languages and crops a square cover. Post shows the upload
 * dialog and sets isCreatePostClicked. The request goes to the upload service only once
 * isMixingAudioCompleted is true, so a post pressed early is finished by the mixer's end callback.
 * Results come back through onProgress, onError and onSuccess, and the listener classes reach
 * private state through the static accessors.
 */
package com.selrario.app.audiorecorder.app.main;

import android.content.Intent;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Spanned;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelrovex.soulbook.chat.uploadservice.CreateSelraRioService;
import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.R;
import com.selrario.app.audiorecorder.audio.player.AudioPlayerNew;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;
import com.selrario.app.database.model.CreateClips;
import com.selrario.app.database.model.ImageCreateClips;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
    /**
     * The DURATION extra, 0 when it is missing. It is divided by 1000 wherever it is shown or sent
     * as seconds.
     */
    Long mDuration;
    /**
     * The last playback position from onPlayProgress or onSeek. It decides which emoji sounds
     * count as already played.
     */
    private Long currentProgress;

    public static String PREDEFINED_ASPECT_RATIO = "PREDEFINED_ASPECT_RATIO";
    /**
     * The SELECTED_ASPECT_RATIO extra, sent with the cover picture when one is attached.
     */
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
    /**
     * Set when Post is pressed and cleared on an upload error. The mixer callbacks use it to
     * update the dialog and to continue a waiting post.
     */
    private boolean isCreatePostClicked;
    /**
     * Set by the mixer's end callback. Until then callCreateClips only shows the dialog and
     * returns.
     */
    private boolean isMixingAudioCompleted;
    /**
     * Holds a value from the constructor until startMixing replaces it with the mix target in the
     * cache folder. That path is sent as AUDIO_FILE.
     */
    private String outputPath;
    private LocalAudioMix localAudioMixer = null;

    /**
     * The effect tracks shared by the mixer and the preview. They come from the
     * BackgroundSoundEmojiUtils singleton, so they reflect what the previous screen left there.
     */
    private List<MixerInputData> mixerInputDataList;

    /**
     * One prepared player per SOUND_EMOJI track. updateSoundTrack releases and rebuilds these
     * players.
     */
    private List<MediaPlayerData> mediaPlayers;
    private MediaPlayer backgroundMediaPlayer;

    /**
     * Hashtags picked from the sheet, in order. Their ids are sent as tagIds.
     */
    private ArrayList<ClipTag> selectedHashTags = new ArrayList<>();

    /**
     * The same hashtags keyed by name. This lets findDeletedWord drop them and lets
     * callCreateClips skip them when it collects unmapped tags.
     */
    private HashMap<String, ClipTag> selectedHashTagsMap = new HashMap<>();
    private String oldTitle;
    private int oldCursorPosition = 0;
    private HashTagBottomSheetFragment hashTagBottomSheetFragment;
    Button btnHashtag;

    TextView checkBoxEnglish, checkBoxBengali, checkBoxHindi, checkBoxGujarathi, checkBoxMarathi, checkBoxMalayalam, checkBoxKannada, checkBoxTamil, checkBoxTelugu, checkBoxSpanish;
    private int sourceVolume;
    /**
     * Language numbers as positions in the array in $10, toggled by taps and sent as ints.
     */
    List<Long> languageList = new ArrayList<>();
    Uri mOriginalImage, mCroppedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play_desc);
        setStatusBarGradiant();
        mFileName = getIntent().getStringExtra("FILE_NAME");
        mAudioFile = getIntent().getStringExtra("AUDIO_FILE");
        // A missing DURATION extra gives 0, and then the progress block in onPlayProgress never
        // runs.
        mDuration = getIntent().getLongExtra("DURATION", 0);
        navigation = getIntent().getStringExtra("NAVIGATION");
        sourceVolume = getIntent().getIntExtra("SOURCE_VOLUME", 100);
        mSelectedAspectRatio = getIntent().getIntExtra(SELECTED_ASPECT_RATIO, 0);
        // The mixer list is read before startMixing runs at the end of this method, which uses it.
        mixerInputDataList = BackgroundSoundEmojiUtils.getInstance().getMixerInputDataArrayList();
        mediaPlayers = new ArrayList<>();
        currentProgress = 0L;

        ivBack = findViewById(R.id.ivBack);
        tvPost = findViewById(R.id.tvPost);
        editDescription = findViewById(R.id.editDescription);
        buttonPlayPause = findViewById(R.id.buttonPlayPause);
        progressAudioClip = findViewById(R.id.progressAudioClip);
        textDuration = findViewById(R.id.textDuration);
        textDurationMinsSec = findViewById(R.id.textDurationMinsSec);
        ivSelectedClipImage = findViewById(R.id.ivSelectedClipImage);
        tvRemoveImage = findViewById(R.id.tvRemoveImage);
        rlUpload = findViewById(R.id.rlUpload);
        rlImage = findViewById(R.id.rlImage);
        textCounter = findViewById(R.id.textCounter);
        textLanguageCounter = findViewById(R.id.textLanguageCounter);
        btnHashtag = findViewById(R.id.btnHashtag);
        checkBoxEnglish = findViewById(R.id.checkBoxEnglish);
        checkBoxBengali = findViewById(R.id.checkBoxBengali);
        checkBoxHindi = findViewById(R.id.checkboxHindi);
        checkBoxGujarathi = findViewById(R.id.checkBoxGujarathi);
        checkBoxMarathi = findViewById(R.id.checkBoxMarathi);
        checkBoxMalayalam = findViewById(R.id.checkBoxMalayalam);
        checkBoxKannada = findViewById(R.id.checkBoxKannada);
        checkBoxTamil = findViewById(R.id.checkBoxTamil);
        checkBoxTelugu = findViewById(R.id.checkBoxTelugu);
        checkBoxSpanish = findViewById(R.id.checkBoxSpanish);

        // The player gets this activity as its callback before its data is set, so its first
        // events are not missed.
        player = new AudioPlayerNew();
        player.addPlayerCallback(this);
        player.setData(mAudioFile);
        uploadDialog = new UploadDialog(this);
        uploadDialog.setCallback(new AudioPlayDescActivity$13(this));
        // Both launchers are registered here during creation; the Activity Result API requires
        // registration before the activity is started.
        mGetPhotosFromDevice = registerForActivityResult(new ActivityResultContracts.GetContent(), new AudioPlayDescActivity$1(this));
        mGetPhotoFromCropped = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AudioPlayDescActivity$2(this));
        ivBack.setOnClickListener(new AudioPlayDescActivity$3(this));
        tvPost.setOnClickListener(new AudioPlayDescActivity$4(this));
        rlUpload.setOnClickListener(new AudioPlayDescActivity$5(this));
        tvRemoveImage.setOnClickListener(new AudioPlayDescActivity$6(this));
        buttonPlayPause.setOnClickListener(new AudioPlayDescActivity$7(this));
        editDescription.addTextChangedListener(new AudioPlayDescActivity$8(this));
        btnHashtag.setOnClickListener(new AudioPlayDescActivity$9(this));
        // One listener serves every language view. It tells them apart by view id.
        AudioPlayDescActivity$10 languageListener = new AudioPlayDescActivity$10(this);
        for (TextView language : new TextView[]{checkBoxEnglish, checkBoxHindi, checkBoxSpanish, checkBoxTamil, checkBoxKannada,
                checkBoxTelugu, checkBoxMarathi, checkBoxBengali, checkBoxGujarathi, checkBoxMalayalam}) {
            language.setOnClickListener(languageListener);
        }
        rlImage.setOnClickListener(new AudioPlayDescActivity$11(this));
        progressAudioClip.setOnSeekBarChangeListener(new AudioPlayDescActivity$12(this));
        textDuration.setText(Utils.getFormattedDuration(0));
        // The right-hand label starts with the total time; onPlayProgress later shows the time
        // remaining.
        textDurationMinsSec.setText(Utils.getFormattedDuration(mDuration / 1000));
        updateTitleCharCounter("");
        textLanguageCounter.setText(String.valueOf(languageList.size()));
        enablePost(false);
        // Mixing starts right away so it can run while the user fills in the details.
        startMixing();
    }

    @Override
    public void onBackPressed() {
        discardPopup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the duration metadata as milliseconds, or 0 when the file has none. The retriever is
     * released in finally, and its release is declared to throw IOException, so that exception is
     * caught and ignored.
     */
    private long getDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private Uri getSoundTrackPath(String trackName) {
        // This Uri points to a raw resource of this app named by trackName.
        return Uri.parse("android.resource://" + getPackageName() + "/raw/" + trackName);
    }

    /**
     * Returns the file size in bytes, or 0 when the resolver returns no descriptor or the open
     * fails. Try-with-resources closes the descriptor.
     */
    private long getImageSize(Uri uri) {
        try (ParcelFileDescriptor file = getContentResolver().openFileDescriptor(uri, "r")) {
            return file == null ? 0 : file.getStatSize();
        } catch (IOException e) {
            return 0;
        }
    }

    /** A clip can be posted once it has a title that fits. */
    boolean validate() {
        // The length is checked after trimming, so a title of only spaces is rejected and
        // surrounding spaces don't count toward the limit.
        String title = editDescription.getText().toString().trim();
        return !title.isEmpty() && title.length() <= titleMaxLength;
    }

    public void setStatusBarGradiant() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.md_blue_700));
    }

    public void closeKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A hashtag taken from the sheet and then deleted from the title is no longer selected. */
    private void findDeletedWord(String text, int cursorPosition, boolean isDeleted) {
        // A change that did not shorten the title can't have removed a hashtag, so the method
        // stops early. cursorPosition is not used.
        if (!isDeleted) {
            return;
        }
        // The loop runs over a copy of the keys because entries are removed from the map inside
        // it. For example, if the map holds "#travel" and the text no longer contains it, the tag
        // leaves both the map and the list.
        for (String name : new ArrayList<>(selectedHashTagsMap.keySet())) {
            if (!text.contains(name)) {
                selectedHashTags.remove(selectedHashTagsMap.remove(name));
            }
        }
    }

    /**
     * Volume is applied to both channels. If loading fails, the error is logged and the player is
     * returned without being prepared.
     */
    private MediaPlayer getMediaPlayer(Uri uri, float volume, boolean looping) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("AudioPlayDesc", "Sound not loaded: " + uri, e);
        }
        return mediaPlayer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through the same discard prompt as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(AppException exception) {
        Toast.makeText(this, R.string.clips_audio_error, Toast.LENGTH_SHORT).show();
    }

    /** The clip was not posted: the upload dialog offers a retry. */
    @Override
    public void onError(Object error) {
        // Clearing the flag stops later mixer callbacks from updating the dialog or posting again.
        // A retry sets the flag again.
        isCreatePostClicked = false;
        // A null error falls back to the generic upload-failed text.
        uploadDialog.setError(error != null ? String.valueOf(error) : getString(R.string.clip_upload_failed), true);
    }

    /** The clip is posted: back to the feed. */
    @Override
    public void onSuccess() {
        // RESULT_OK tells the calling screen that the clip was posted.
        uploadDialog.dismiss();
        Toast.makeText(this, R.string.clip_posted, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    private void enablePost(boolean enable) {
        tvPost.setEnabled(enable);
        // A disabled Post stays visible at 40% opacity.
        tvPost.setAlpha(enable ? 1f : 0.4f);
    }

    private void discardPopup() {
        // The activity finishes only when Discard is chosen. Cancel or dismissing the dialog keeps
        // the clip.
        new AlertDialog.Builder(this).setMessage(R.string.discard_clip_alert)
                .setPositiveButton(R.string.discard, (dialog, which) -> finish())
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void stopBackgroundPlay() {
        if (backgroundMediaPlayer != null) {
            // The field is set to null after release, so later calls here and onStartPlay start
            // from an empty state.
            backgroundMediaPlayer.release();
            backgroundMediaPlayer = null;
        }
    }

    /** The recording is mixed with its effects while the user describes it. */
    private void startMixing() {
        // The mix goes to the cache folder as <FILE_NAME>_mixed.wav, and callCreateClips sends
        // this same path.
        outputPath = new File(getCacheDir(), mFileName + "_mixed.wav").getAbsolutePath();
        localAudioMixer = new LocalAudioMix(this, mixerInputDataList, outputPath);
        localAudioMixer.setProcessingListener(new AudioPlayDescActivity$14(this));
        localAudioMixer.start();
    }

    private void updateSoundTrack() {
        // The earlier players are released before new ones are made, so each rebuild doesn't leave
        // old players behind.
        for (MediaPlayerData data : mediaPlayers) {
            data.getMediaPlayer().release();
        }
        mediaPlayers = new ArrayList<>();
        for (MixerInputData track : mixerInputDataList) {
            if (track.getSoundTrackType() == SoundTrackType.SOUND_EMOJI) {
                MediaPlayerData data = new MediaPlayerData();
                // A track volume of 80 becomes 0.8f. Emoji sounds don't loop.
                data.setMediaPlayer(getMediaPlayer(getSoundTrackPath(track.getAudioPath()), track.getVolume() / 100f, false));
                data.setOffsetValue(track.getOffsetValue());
                data.setSoundPosition(track.getAddedPosition());
                data.setSoundTrackType(SoundTrackType.SOUND_EMOJI);
                // A sound whose offset lies before the current position counts as played, so it
                // won't fire after a seek. For example, offset 5000 with position 12000 gives
                // true.
                data.setPlayed(track.getOffsetValue() < currentProgress);
                mediaPlayers.add(data);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // Upload progress goes straight to the dialog.
        uploadDialog.setProgress(progress);
    }

    @Override
    public void onPausePlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_play_clips);
        stopBackgroundPlay();
    }

    @Override
    public void onStartPlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_pause_clips);
        // Any earlier background player is released first. Each BACKGROUND_TRACK entry is then
        // loaded looping and started with the recording.
        stopBackgroundPlay();
        for (MixerInputData track : mixerInputDataList) {
            if (track.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK) {
                backgroundMediaPlayer = getMediaPlayer(getSoundTrackPath(track.getAudioPath()), track.getVolume() / 100f, true);
                backgroundMediaPlayer.start();
            }
        }
    }

    @Override
    public void onSeek(long position) {
        // After a seek the emoji players are rebuilt, so only sounds after the new position are
        // still pending.
        currentProgress = position;
        updateSoundTrack();
    }

    @Override
    public void onHashTagSelected(ClipTag clipTag) {
        // A tag goes into both the list and the map. The word being typed at the cursor is then
        // replaced with the tag name.
        selectedHashTags.add(clipTag);
        selectedHashTagsMap.put(clipTag.getName(), clipTag);
        updateTitleWithTags(editDescription.getSelectionStart(), clipTag.getName(), editDescription.getText().toString());
        if (hashTagBottomSheetFragment != null) {
            hashTagBottomSheetFragment.dismiss();
        }
    }

    private void updateTitleCharCounter(String title) {
        // For example, a 12-character title with a limit of 140 shows "12/140".
        textCounter.setText(title.length() + "/" + titleMaxLength);
    }

    private void showTags() {
        closeKeyboard(editDescription);
        // A new sheet is made on each open. The field keeps the latest one so onHashTagSelected
        // can dismiss it.
        hashTagBottomSheetFragment = new HashTagBottomSheetFragment();
        hashTagBottomSheetFragment.show(getSupportFragmentManager(), "hashtags");
    }

    /** The title's hashtags are shown as links. */
    private void updateHashTagSpan(String text, int cursorPosition) {
        Editable title = editDescription.getText();
        // Only spans of this link type are removed, so other spans in the field stay.
        for (AudioPlayDescActivity$15 span : title.getSpans(0, title.length(), AudioPlayDescActivity$15.class)) {
            title.removeSpan(span);
        }
        Matcher tag = HASHTAG.matcher(text);
        // The match runs on a string copy, and the end check keeps each span inside the field's
        // current text. For "Hi #beach day", "#beach" gets a span from 3 to 9.
        while (tag.find() && tag.end() <= title.length()) {
            // Exclusive-exclusive spans don't grow when text is typed right at their edges.
            title.setSpan(new AudioPlayDescActivity$15(this), tag.start(), tag.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A '#' followed by one or more word characters, meaning letters, digits or underscore.
     */
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");

    /** The title, duration, languages and hashtags go with the mixed audio to be uploaded and posted. */
    private void callCreateClips() {
        // The flag and the dialog come before the mixing check, so a post pressed early waits in
        // the dialog and $14$2 calls this again when mixing ends.
        isCreatePostClicked = true;
        uploadDialog.show();
        if (!isMixingAudioCompleted) {
            return;
        }
        String title = editDescription.getText().toString().trim();
        CreateClips createClips = new CreateClips();
        createClips.setDescription(title);
        // The duration is sent in whole seconds. For example, 60500 becomes 60.
        createClips.setDuration(mDuration / 1000);
        createClips.setAudioFormat("wav");
        List<Integer> languages = new ArrayList<>();
        for (Long language : languageList) {
            languages.add(language.intValue());
        }
        createClips.setLanguages(languages);
        createClips.setTagIds(getSelectedTagList());
        // Hashtags typed in the title but not picked from the sheet are collected once each, in
        // the order they appear.
        List<String> unmapped = new ArrayList<>();
        Matcher tag = HASHTAG.matcher(title);
        while (tag.find()) {
            if (!selectedHashTagsMap.containsKey(tag.group()) && !unmapped.contains(tag.group())) {
                unmapped.add(tag.group());
            }
        }
        createClips.setUnmappedTags(unmapped);
        // The request goes as JSON along with the path of the mixed audio.
        Intent upload = new Intent().putExtra("CREATE_CLIPS", new Gson().toJson(createClips)).putExtra("AUDIO_FILE", outputPath);
        if (mCroppedImage != null) {
            // The image part is set after the first serialization, so the JSON is rebuilt and
            // replaces the earlier CREATE_CLIPS extra.
            createClips.setImage(new ImageCreateClips(mSelectedAspectRatio));
            upload.putExtra("CREATE_CLIPS", new Gson().toJson(createClips)).putExtra("IMAGE_FILE", mCroppedImage.getPath());
        }
        // This activity is registered as the result callback before the job is queued, so progress
        // and results reach it.
        ClipsCallbackManager.getInstance().setCreateClipsCallBacks(this);
        CreateSelraRioService.Companion.enqueue(this, upload);
    }

    private void updateTitleWithTags(int cursorPosition, String tag, String title) {
        int start = cursorPosition;
        // The loop walks back from the cursor to the start of the word being typed, stopping after
        // a space or a '#'. A '#' just before the word is then included in what gets replaced.
        while (start > 0 && title.charAt(start - 1) != ' ' && title.charAt(start - 1) != '#') {
            start--;
        }
        if (start > 0 && title.charAt(start - 1) == '#') {
            start--;
        }
        // For example, with "Hi #bea", the cursor at 7 and the tag "#beach", start becomes 3 and
        // the new title is "Hi #beach ". The selection goes to min(3 + 6 + 1, 10) = 10.
        String newTitle = title.substring(0, start) + tag + " " + title.substring(cursorPosition);
        // setText fires the title watcher, so the counter, the links and the Post state update for
        // the new text.
        editDescription.setText(newTitle);
        editDescription.setSelection(Math.min(start + tag.length() + 1, newTitle.length()));
    }

    /** The ids of the hashtags taken from the sheet. */
    private ArrayList getSelectedTagList() {
        // Sheet-picked tags are sent by id, in the order they were picked.
        ArrayList<String> ids = new ArrayList<>();
        for (ClipTag tag : selectedHashTags) {
            ids.add(tag.getId());
        }
        return ids;
    }

    @Override
    public void onStopPlay() {
        buttonPlayPause.setImageResource(R.drawable.ic_play_clips);
        stopBackgroundPlay();
        // Stopping resets the position to the start and rebuilds the emoji players, so every sound
        // plays again on the next run.
        currentProgress = 0L;
        progressAudioClip.setProgress(0);
        updateSoundTrack();
    }

    private void play() {
        // The rebuild happens only when playback is about to start, using currentProgress so
        // sounds before the current position stay marked as played.
        if (!player.isPlaying()) {
            updateSoundTrack();
        }
        player.playOrPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the screen is left. onPause does the same.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and every preview player are released here, and the background player is
        // released and set to null.
        player.release();
        stopBackgroundPlay();
        for (MediaPlayerData data : mediaPlayers) {
            data.getMediaPlayer().release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    /**
     * These static accessors let the listener classes in this package read and change the
     * activity's private state and call its private methods.
     */
    static int getOldCursorPosition(AudioPlayDescActivity activity) {
        return activity.oldCursorPosition;
    }

    static String getOldTitle(AudioPlayDescActivity activity) {
        return activity.oldTitle;
    }

    static boolean isCreatePostClicked(AudioPlayDescActivity activity) {
        return activity.isCreatePostClicked;
    }

    static boolean isMixingAudioCompleted(AudioPlayDescActivity activity) {
        return activity.isMixingAudioCompleted;
    }

    static void setOldTitle(AudioPlayDescActivity activity, String title) {
        activity.oldTitle = title;
    }

    static long getImageSize(AudioPlayDescActivity activity, Uri uri) {
        return activity.getImageSize(uri);
    }

    static void callCreateClips(AudioPlayDescActivity activity) {
        activity.callCreateClips();
    }

    static void setOldCursorPosition(AudioPlayDescActivity activity, int cursorPosition) {
        activity.oldCursorPosition = cursorPosition;
    }

    static void setMixingAudioCompleted(AudioPlayDescActivity activity, boolean completed) {
        activity.isMixingAudioCompleted = completed;
    }

    static void showTags(AudioPlayDescActivity activity) {
        activity.showTags();
    }

    static void enablePost(AudioPlayDescActivity activity, boolean enable) {
        activity.enablePost(enable);
    }

    static void updateTitleCharCounter(AudioPlayDescActivity activity, String title) {
        activity.updateTitleCharCounter(title);
    }

    static void discardPopup(AudioPlayDescActivity activity) {
        activity.discardPopup();
    }

    static void play(AudioPlayDescActivity activity) {
        activity.play();
    }

    /** After a change of the title: a deleted hashtag is dropped and the hashtags are shown as links. */
    static void onTitleChanged(AudioPlayDescActivity activity, String text, int cursorPosition, boolean isDeleted) {
        // Deleted tags are dropped before the links are redrawn for the new text.
        activity.findDeletedWord(text, cursorPosition, isDeleted);
        activity.updateHashTagSpan(text, cursorPosition);
    }


    /**
     * Launches the crop screen. $2 handles its result.
     */
    ActivityResultLauncher<Intent> mGetPhotoFromCropped;

    /**
     * Opens the device picker for an image. $1 handles its result.
     */
    ActivityResultLauncher<String> mGetPhotosFromDevice;

    public AudioPlayDescActivity() {
        int lengthMode = Squid.get(7);
        titleMaxLength = lengthMode >= 0 ? lengthMode != 0 ? 204 : 140 : 182;
        // oldTitle starts with the same value, and the first title change compares against its
        // length.
        outputPath = Squid.get("1");
        oldTitle = outputPath;
    }


    /**
     * Playback position updates move the seek bar and the time labels and start emoji sounds whose
     * offset has been passed.
     */
    @Override
    public void onPlayProgress(long mills) {
        // A position lower than the last one, such as after a restart, means playback went back,
        // so the emoji players are rebuilt.
        if (currentProgress > mills) {
            updateSoundTrack();
        }
        currentProgress = mills;

        // Integer division: mDuration 60500 gives durationSeconds = 60. A duration under 1000 gives
        // 0, and the block below is then skipped.
        Long durationSeconds = mDuration / 1000;

        if (durationSeconds > 0) {
            // 100 * mills / durationSeconds is long division done before rounding, so the fraction
            // is already dropped. With mills = 30 and durationSeconds = 60 the result is 50.
            int progress = Math.round(100 * mills / durationSeconds);

            progressAudioClip.setProgress(progress);
            textDuration.setText(Utils.getFormattedDuration(mills / 1000));
            // With durationSeconds 60 and mills 30000, the remaining value is 60 - 30 = 30.
            Long duration = durationSeconds - (mills / 1000);
            textDurationMinsSec.setText(Squid.get("4") + Utils.getFormattedDuration(duration));

            // At most one sound starts per update, because of the break: the first unplayed emoji
            // sound whose offset the position has passed. Marking it played keeps it from starting
            // again until the next rebuild.
            for (int i = 0; i < mediaPlayers.size(); i++) {
                if (mediaPlayers.get(i).getSoundTrackType() == SoundTrackType.SOUND_EMOJI && !mediaPlayers.get(i).isPlayed()) {

                    if (currentProgress > mediaPlayers.get(i).getOffsetValue()) {
                        mediaPlayers.get(i).getMediaPlayer().start();
                        mediaPlayers.get(i).setPlayed(true);
                        mediaPlayers.set(i, mediaPlayers.get(i));
                        break;
                    }
                }
            }
        }
    }



}
