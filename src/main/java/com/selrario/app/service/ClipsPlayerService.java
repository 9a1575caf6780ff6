/*
 * Holds one ExoPlayer and its own copy of a feed's clip list. playFeed finds the chosen clip's
 * index, play loads a clip, and the player listener moves through the list as clips end. The
 * buffering and playing flags are written to each clip object and to its Realm row. Bound clients
 * reach the public methods through the binder. A main-thread handler sends progress every second
 * from onCreate to onDestroy.
 */
package com.selrario.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.selrario.app.ClipsType;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a feed's clips one after another with ExoPlayer, from the clip the user chose. It tells the
 * feeds by the local broadcast "com.example.exoplayer.PLAYER_STATUS": "state" (a
 * PlaybackStateCompat state), "progress" (seconds played) and "PlayList_ended".
 */
public class ClipsPlayerService extends Service {
    public static final String PLAYER_STATUS = "com.example.exoplayer.PLAYER_STATUS";

    /**
     * getService hands a bound client this very instance, so clients call it directly in the same
     * process.
     */
    private final IBinder binder = new ClipsPalyerServiceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ClipsData> playList = new ArrayList<>();
    private ExoPlayer player;
    private ClipsData currentClipsData;
    /**
     * Index of the current clip in playList. It stays -1 when playFeed does not find the chosen
     * clip, and playNextClip then starts from index 0.
     */
    private int currentIndex = -1;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // Sent in whole seconds, so 65400 ms becomes 65.
                sendStatus(new Intent(PLAYER_STATUS).putExtra("progress", player.getCurrentPosition() / 1000));
            }
            // Reposts itself every second whether anything plays or not. A broadcast goes out only
            // while playing.
            handler.postDelayed(this, 1000);
        }
    };

    public class ClipsPalyerServiceBinder extends Binder {
        public ClipsPlayerService getService() {
            return ClipsPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    // Only the start of playing is handled here. Pauses, stops and errors reset
                    // the flags in pause, stop and onPlayerError.
                    updateClip(false, true);
                    sendState(PlaybackStateCompat.STATE_PLAYING);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    sendState(PlaybackStateCompat.STATE_BUFFERING);
                } else if (playbackState == Player.STATE_ENDED) {
                    // A finished clip moves on to the next one, which is how the whole feed plays
                    // through.
                    playNextClip(true);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                updateClip(false, false);
                sendState(PlaybackStateCompat.STATE_STOPPED);
            }
        });
        handler.post(progressUpdater);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The loop is removed before the player is released, so a pending run cannot reach a
        // released player.
        handler.removeCallbacks(progressUpdater);
        player.release();
        super.onDestroy();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public ClipsData getCurrentClipsData() {
        return currentClipsData;
    }

    /** Milliseconds played of the current clip. */
    public long getCurrentProgress() {
        return player.getCurrentPosition();
    }

    /** Keeps the service running when the feed that bound it goes away. */
    public void retainAudioService() {
        startService(new Intent(this, ClipsPlayerService.class));
    }

    public void playFeed(ClipsData clipsData, List<ClipsData> clips, ClipsType clipsType, String typeId,
                         Integer[] languages, ChannelProfileData channelProfileData) {
        // The clips are copied into the service's own list, so later changes to the caller's list
        // do not change the queue.
        playList.clear();
        if (clips != null) {
            playList.addAll(clips);
        }
        currentIndex = -1;
        for (int i = 0; i < playList.size(); i++) {
            // The loop does not break, so if an id occurs twice the last match wins. With no match
            // the chosen clip still plays, at index -1.
            if (playList.get(i).getId() == clipsData.getId()) {
                currentIndex = i;
            }
        }
        play(clipsData);
    }

    /** The clip after the current one; at the end of the list the player stops and tells so. */
    public void playNextClip(boolean isCompleted) {
        // Clears the flags of the clip that is leaving before the next clip is marked.
        updateClip(false, false);
        if (currentIndex + 1 < playList.size()) {
            currentIndex++;
            play(playList.get(currentIndex));
        } else {
            stop();
            // Sent after stop, so listeners get STATE_STOPPED before the list-ended flag.
            sendStatus(new Intent(PLAYER_STATUS).putExtra("PlayList_ended", true));
        }
    }

    public void pause() {
        player.pause();
        updateClip(false, false);
        sendState(PlaybackStateCompat.STATE_PAUSED);
    }

    public void stop() {
        player.stop();
        updateClip(false, false);
        currentClipsData = null;
        sendState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void play(ClipsData clipsData) {
        currentClipsData = clipsData;
        // Marked as buffering before the media loads. onIsPlayingChanged later marks it as
        // playing.
        updateClip(true, false);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(clipsData.getPlayerRef())));
        player.prepare();
        // The stored progress is in seconds, so a clip saved at 12 resumes at 12000 ms.
        player.seekTo(clipsData.getCurrentProgress() * 1000);
        player.play();
        sendState(PlaybackStateCompat.STATE_BUFFERING);
    }

    /**
     * Sets both flags on the in-memory clip and on the Realm row with the same id, in one
     * transaction. With no current clip it does nothing.
     */
    private void updateClip(boolean buffering, boolean playing) {
        if (currentClipsData == null) {
            return;
        }
        // The id is read outside the transaction, so the lambda captures a plain value.
        int id = currentClipsData.getId();
        currentClipsData.setBuffering(buffering);
        currentClipsData.setPlaying(playing);
        ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransaction(realm -> {
            // If no row has that id, only the in-memory object changes.
            ClipsData stored = realm.where(ClipsData.class).equalTo("id", id).findFirst();
            if (stored != null) {
                stored.setBuffering(buffering);
                stored.setPlaying(playing);
            }
        });
    }

    private void sendState(int state) {
        sendStatus(new Intent(PLAYER_STATUS).putExtra("state", state));
    }

    private void sendStatus(Intent intent) {
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
