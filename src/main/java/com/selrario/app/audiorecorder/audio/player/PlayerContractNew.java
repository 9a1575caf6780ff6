/*
 * A Player plays one clip set by setData and reports each start, pause, stop, seek and error, and
 * its position, to its PlayerCallbacks.
 */
package com.selrario.app.audiorecorder.audio.player;

import com.selrario.app.audiorecorder.exception.AppException;

/** A player of one recorded clip and the screens that follow its progress. */
public interface PlayerContractNew {

    interface PlayerCallback {
        void onStartPlay();

        /**
         * Current playback position in milliseconds.
         */
        void onPlayProgress(long mills);

        void onStopPlay();

        void onPausePlay();

        void onSeek(long mills);

        void onError(AppException throwable);
    }

    interface Player {
        void addPlayerCallback(PlayerCallback callback);

        void setData(String data);

        void playOrPause();

        void seek(long mills);

        void pause();

        void stop();

        boolean isPlaying();

        void release();
    }
}
