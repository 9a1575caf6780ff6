/*
 * Mutable holder pairing a MediaPlayer with its offset, sound position, track type and played
 * flag. It has no constructor, so every field starts as null, zero or false until its setter is
 * called, and each getter returns whatever was last set.
 */
package com.selrario.app.audiosoundeffects.model;

import android.media.MediaPlayer;

public class MediaPlayerData {

    /**
     * Package-private, so other classes in the model package can also read and write these fields
     * directly.
     */
    MediaPlayer mediaPlayer;
    long offsetValue;
    int soundPosition;
    SoundTrackType soundTrackType;
    boolean isPlayed;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public long getOffsetValue() {
        return offsetValue;
    }

    public int getSoundPosition() {
        return soundPosition;
    }

    public SoundTrackType getSoundTrackType() {
        return soundTrackType;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOffsetValue(long offsetValue) {
        this.offsetValue = offsetValue;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public void setSoundPosition(int soundPosition) {
        this.soundPosition = soundPosition;
    }

    public void setSoundTrackType(SoundTrackType soundTrackType) {
        this.soundTrackType = soundTrackType;
    }
}
