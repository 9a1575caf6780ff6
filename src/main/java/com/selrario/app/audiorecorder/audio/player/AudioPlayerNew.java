/*
 * Wraps one MediaPlayer, created lazily by the first playOrPause and released on stop, completion,
 * new data or failure, so each later play reopens dataSource from the start. Every state change is
 * passed on to all registered callbacks. A main-thread runnable reports the position every 50 ms
 * while playback runs.
 */
package com.selrario.app.audiorecorder.audio.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.selrario.app.audiorecorder.exception.AppException;

import java.util.ArrayList;
import java.util.List;

/** PlayerContractNew.Player over a MediaPlayer; the progress is told every 50 ms while it plays. */
public class AudioPlayerNew implements PlayerContractNew.Player {
    private final List<PlayerContractNew.PlayerCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String dataSource;

    /**
     * Reschedules itself only while playing, so pausing or finishing ends the updates; pause and
     * stop also remove it outright.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                for (PlayerContractNew.PlayerCallback callback : callbacks) {
                    callback.onPlayProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 50);
            }
        }
    };

    @Override
    public void addPlayerCallback(PlayerContractNew.PlayerCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void setData(String data) {
        // Releasing the current player first makes the next playOrPause open the new source.
        stop();
        dataSource = data;
    }

    @Override
    public void playOrPause() {
        try {
            // prepare runs synchronously, on the calling thread.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                // On completion the player is released, so playing again starts from the
                // beginning.
                mediaPlayer.setOnCompletionListener(mp -> stop());
                mediaPlayer.prepare();
            } else if (mediaPlayer.isPlaying()) {
                pause();
                return;
            }
            // Reached both for a new player and for a paused one, which resumes where it stopped.
            mediaPlayer.start();
            for (PlayerContractNew.PlayerCallback callback : callbacks) {
                callback.onStartPlay();
            }
            // Posted rather than run directly, so the first progress report comes from the main
            // looper after onStartPlay.
            handler.post(progress);
        } catch (Exception e) {
            // A failed setDataSource, prepare or start leaves no half-made player behind before
            // onError is sent.
            stop();
            for (PlayerContractNew.PlayerCallback callback : callbacks) {
                callback.onError(new AppException(e));
            }
        }
    }

    @Override
    public void seek(long mills) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) mills);
        }
        // Callbacks hear about the seek even when there is no player, so a screen can move its
        // position before playing.
        for (PlayerContractNew.PlayerCallback callback : callbacks) {
            callback.onSeek(mills);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
            for (PlayerContractNew.PlayerCallback callback : callbacks) {
                callback.onPausePlay();
            }
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // onStopPlay is sent only when a player actually existed.
            for (PlayerContractNew.PlayerCallback callback : callbacks) {
                callback.onStopPlay();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        stop();
        // Callbacks are dropped as well, so a released player needs new ones before it is used
        // again.
        callbacks.clear();
    }
}
