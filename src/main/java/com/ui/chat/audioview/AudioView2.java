/*
 * Drives one chat row's audio player, which shows one of three faces: the playable player once
 * setDataSource accepts a local file, a transfer progress bar, or a single download or
 * upload-retry icon. All instances share one static MediaPlayer and the view that owns it, so
 * starting any note first stops whichever note holds the player, and isPlaying is true only for
 * that owner. While a note plays, a main-looper runnable refreshes the seek bar and elapsed time
 * every 200 ms. The player service is started on every start or resume and stopped when a track
 * completes. The length label comes from durationOf, which accepts either message JSON or a
 * ready-made label.
 */
package com.ui.chat.audioview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ui.chat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Player for one voice note or shared audio in a chat row: play/pause button, seek bar and
 * duration, or the upload/download progress and the download or retry icon while there is no
 * local file. One note plays at a time in the whole app.
 * <p>
 * The callbacks report: onRecordSent with this view and onRecordStarted when playback starts,
 * onRecordStopped when it pauses or ends, onRecordCancelled when the download or retry icon is
 * tapped, and onRecordDiscarded when a running transfer is tapped to cancel it.
 */
public class AudioView2 extends LinearLayout {
    /**
     * Shared by every AudioView2 in the process and null when nothing is loaded; it is created in
     * startPlayback and set back to null only by releasePlayer.
     */
    private static MediaPlayer player;
    /**
     * Owner of player. isPlaying, the progress updater and seeking all compare against it, so a
     * recycled row cannot drive another row's playback.
     */
    private static AudioView2 playingView;

    /**
     * Bound to the main looper, so the progress updater touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView durationText;
    private final ProgressBar progressBar;
    private final ImageView actionIcon;

    private AudioMessageActionCallBacks callBacks;
    private String dataSource;
    /**
     * Last label computed by durationOf. It is put back in the text whenever playback stops or the
     * row is reset, so an idle row shows the full length rather than the elapsed time.
     */
    private String durationLabel = "";
    /**
     * Set only by setUpControls and never cleared in this class; hasControls reports it.
     */
    private boolean controlsShown;
    /**
     * True selects the normal icon pair and false the grey pair; see applyIcons.
     */
    private boolean audioPlayedView = true;
    private int playIconRes = R.drawable.ic_audio_play_btn;
    private int pauseIconRes = R.drawable.ic_pause_audio_btn;
    private int playGreyIconRes = R.drawable.ic_audio_play_btn;
    private int pauseGreyIconRes = R.drawable.ic_pause_audio_btn;

    /**
     * Reschedules itself only while this view still owns a playing player, so a pause, a stop or
     * another view taking over simply ends the loop at the next run. For example, a position of 65
     * 000 ms sets the progress to 65000 and the text to 01:05.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (playingView == AudioView2.this && player != null && player.isPlaying()) {
                seekBar.setProgress(player.getCurrentPosition());
                durationText.setText(formatMillis(player.getCurrentPosition()));
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.audio_view_player, this, true);
        playButton = findViewById(R.id.button_play);
        seekBar = findViewById(R.id.seekbar_audio);
        durationText = findViewById(R.id.audio_duration);
        progressBar = findViewById(R.id.audio_transfer_progress);
        actionIcon = findViewById(R.id.audio_action_icon);

        // A tap while this view is playing pauses it; otherwise it starts, or resumes a paused
        // note.
        playButton.setOnClickListener(v -> {
            if (isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        });
        // Both this listener and the next only forward the tap; the callbacks' owner decides what
        // a download, a retry or a transfer cancel does.
        actionIcon.setOnClickListener(v -> {
            if (callBacks != null) callBacks.onRecordCancelled();
        });
        progressBar.setOnClickListener(v -> {
            if (callBacks != null) callBacks.onRecordDiscarded();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a user drag on the owning view seeks. The updater's setProgress calls
                // report fromUser as false, so they never feed back into seekTo.
                if (fromUser && playingView == AudioView2.this && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setImageDownloadCallBack(AudioMessageActionCallBacks callBacks) {
        this.callBacks = callBacks;
    }

    public boolean hasControls() {
        return controlsShown;
    }

    /**
     * Shows the idle player with the length given by info: a JSON of the message's additional
     * info ("audioDuration" or "f_l"), or the length itself such as "02:05".
     */
    public void setUpControls(String info) {
        // Resetting the progress to 0 and repainting the icons makes a reused row look idle.
        controlsShown = true;
        setPlayControls(info);
        seekBar.setProgress(0);
        applyIcons();
    }

    /**
     * Updates the shown length; a note that is playing keeps its position.
     */
    public void setPlayControls(String info) {
        durationLabel = durationOf(info);
        // While this view plays, the text shows elapsed time from the updater, so only the stored
        // label changes here; it appears once playback stops.
        if (!isPlaying()) {
            durationText.setText(durationLabel);
        }
    }

    public void setDataSource(String path) throws IOException {
        // Null, missing paths and directories are rejected before any field changes, so a failed
        // call leaves the previous source and face in place.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        dataSource = path;
        showPlayer();
    }

    public void setAudioUploading(int progress) {
        showTransfer(progress);
    }

    public void setAudioDownLoading(int progress) {
        showTransfer(progress);
    }

    public void setAudioNotDownloaded() {
        showAction(R.drawable.ic_audio_download);
    }

    public void showDownloadOption() {
        showAction(R.drawable.ic_audio_download);
    }

    public void showUploadRetry() {
        showAction(R.drawable.ic_audio_upload_retry);
    }

    /**
     * Drops the audio of a recycled row: playback of this view stops and, until setDataSource is
     * called again, the note is offered for download.
     */
    public void resetPlayer() {
        // Only the owner may release the shared player; a note playing in another row is left
        // alone.
        if (playingView == this) {
            stopPlayback();
        }
        dataSource = null;
        seekBar.setProgress(0);
        // Shows the label kept from durationOf, so the recycled row displays the full length.
        durationText.setText(durationLabel);
        showDownloadOption();
    }

    public boolean isPlaying() {
        return playingView == this && player != null && player.isPlaying();
    }

    /**
     * The message id (the view's tag) of the note that is playing, or null.
     */
    public String getPlayingMessageId() {
        // Null when no view owns the player or the owner has no tag; otherwise the owner's tag as
        // a string.
        return playingView != null && playingView.getTag() != null ? playingView.getTag().toString() : null;
    }

    public void pausePlayback() {
        // Does nothing unless this view owns a playing player, so repeated taps, or calls made on
        // other rows, cannot pause someone else's note.
        if (isPlaying()) {
            // The player and the ownership are both kept, so the next start resumes from the same
            // position without preparing again.
            player.pause();
            handler.removeCallbacks(progressUpdater);
            applyIcons();
            if (callBacks != null) callBacks.onRecordStopped();
        }
    }

    public void stopPlayback() {
        // Releases the shared player entirely, so the next start on this view prepares the file
        // again from the beginning.
        if (playingView == this) {
            releasePlayer();
            seekBar.setProgress(0);
            durationText.setText(durationLabel);
            applyIcons();
            if (callBacks != null) callBacks.onRecordStopped();
        }
    }

    /**
     * Stops whatever note plays; used when the player service ends.
     */
    static void stopCurrent() {
        // With an owner present, its stopPlayback also resets that row's seek bar, label and icons
        // and fires its callback; with no owner, any leftover player is simply released.
        if (playingView != null) {
            playingView.stopPlayback();
        } else {
            releasePlayer();
        }
    }

    public boolean isAudioPlayedView() {
        return audioPlayedView;
    }

    /**
     * A note not played yet shows the grey icons.
     */
    public void setAudioPlayedView(boolean audioPlayedView) {
        this.audioPlayedView = audioPlayedView;
        applyIcons();
    }

    public int getPlayIconRes() {
        return playIconRes;
    }

    public void setPlayIconRes(int playIconRes) {
        this.playIconRes = playIconRes;
    }

    public int getPauseIconRes() {
        return pauseIconRes;
    }

    public void setPauseIconRes(int pauseIconRes) {
        this.pauseIconRes = pauseIconRes;
    }

    public int getPlayGreyIconRes() {
        return playGreyIconRes;
    }

    public void setPlayGreyIconRes(int playGreyIconRes) {
        this.playGreyIconRes = playGreyIconRes;
    }

    public int getPauseGreyIconRes() {
        return pauseGreyIconRes;
    }

    public void setPauseGreyIconRes(int pauseGreyIconRes) {
        this.pauseGreyIconRes = pauseGreyIconRes;
    }

    public void applyIcons() {
        // The pause icon shows only while this view owns a playing player; audioPlayedView picks
        // the normal or the grey pair.
        boolean playing = isPlaying();
        if (audioPlayedView) {
            playButton.setImageResource(playing ? pauseIconRes : playIconRes);
        } else {
            playButton.setImageResource(playing ? pauseGreyIconRes : playGreyIconRes);
        }
    }

    private void startPlayback() {
        // There is nothing to play until setDataSource has accepted a file.
        if (dataSource == null) {
            return;
        }
        // A new owner prepares a fresh player. The current owner skips this block and resumes its
        // paused player.
        if (playingView != this) {
            // Frees the previous note first, so only one note plays in the app.
            stopCurrent();
            try {
                player = new MediaPlayer();
                player.setDataSource(dataSource);
                player.prepare();
            } catch (IOException | RuntimeException e) {
                releasePlayer();
                return;
            }
            // Ownership is claimed only after prepare has succeeded.
            playingView = this;
            // The seek bar works in milliseconds, which matches getCurrentPosition and seekTo.
            seekBar.setMax(player.getDuration());
            player.setOnCompletionListener(mp -> {
                // At the end of the track the shared player is released, the row resets and the
                // player service is stopped.
                stopPlayback();
                getContext().stopService(new Intent(getContext(), AudioService.class));
            });
        }
        player.start();
        // Runs on every start or resume; in this class only the completion listener stops the
        // service.
        getContext().startService(new Intent(getContext(), AudioService.class));
        applyIcons();
        // Starts the 200 ms refresh loop.
        handler.post(progressUpdater);
        if (callBacks != null) {
            callBacks.onRecordSent();
            callBacks.onRecordStarted();
        }
    }

    private static void releasePlayer() {
        if (player != null) {
            // MediaPlayer.stop throws IllegalStateException in states that don't allow stopping;
            // ignoring it lets release always run.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        // Cleared even when player was already null, so no view stays the owner without a player.
        playingView = null;
    }

    private void showPlayer() {
        // This is the only face that makes the play button visible and enabled.
        playButton.setVisibility(VISIBLE);
        playButton.setEnabled(true);
        seekBar.setEnabled(true);
        progressBar.setVisibility(GONE);
        actionIcon.setVisibility(GONE);
        applyIcons();
    }

    private void showTransfer(int progress) {
        // INVISIBLE, unlike GONE, keeps the play button's space, so the row keeps its layout while
        // the progress bar shows.
        playButton.setVisibility(INVISIBLE);
        actionIcon.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        // Seeking stays disabled until a file is set.
        seekBar.setEnabled(false);
    }

    private void showAction(int iconRes) {
        playButton.setVisibility(INVISIBLE);
        progressBar.setVisibility(GONE);
        actionIcon.setImageResource(iconRes);
        actionIcon.setVisibility(VISIBLE);
        seekBar.setEnabled(false);
    }

    private static String durationOf(String info) {
        // Null or empty info gives an empty label.
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(info);
            // audioDuration is checked before f_l. It holds seconds and is formatted, while f_l is
            // shown as given. For example, {"audioDuration":"125"} gives 02:05.
            if (json.has("audioDuration")) return formatSeconds(json.getString("audioDuration"));
            if (json.has("f_l")) return json.getString("f_l");
            return "";
        } catch (Exception notJson) {
            return info;
        }
    }

    /**
     * A plain number counts as seconds; any other text is shown as it is.
     */
    private static String formatSeconds(String value) {
        try {
            // Converts seconds to milliseconds so the same formatter as the progress updater can
            // be used; text such as "abc" is returned unchanged.
            return formatMillis(Long.parseLong(value) * 1000);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String formatMillis(long millis) {
        // Minutes are not capped at 59: 3 725 000 ms gives 3725 s, which is shown as 62:05.
        // Locale.US keeps the digits ASCII whatever the device locale.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
