/*
 * Describes one audio input to the mixer: its path, volume, offset, display name, icon and track
 * type.
 */
package com.selrario.app.audiosoundeffects.model;

public class MixerInputData {

    int id;
    String audioPath;
    int volume;
    long offsetValue;
    String audioName;
    int audioIcon;
    /**
     * Not set by the constructor, so it stays 0 until setAddedPosition is called.
     */
    int addedPosition;
    SoundTrackType soundTrackType;

    /**
     * Sets every field except addedPosition. Path, volume, name, icon and track type have no
     * setters, so they stay fixed after construction, while id and offset can change later.
     */
    public MixerInputData(int id, String audioPath, int volume, long offsetValue, String audioName, int audioIcon, SoundTrackType soundTrackType) {
        this.id = id;
        this.audioPath = audioPath;
        this.volume = volume;
        this.offsetValue = offsetValue;
        this.audioName = audioName;
        this.audioIcon = audioIcon;
        this.soundTrackType = soundTrackType;
    }

    public int getAddedPosition() {
        return addedPosition;
    }

    public int getAudioIcon() {
        return audioIcon;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getId() {
        return id;
    }

    public long getOffsetValue() {
        return offsetValue;
    }

    public SoundTrackType getSoundTrackType() {
        return soundTrackType;
    }

    public int getVolume() {
        return volume;
    }

    public void setAddedPosition(int addedPosition) {
        this.addedPosition = addedPosition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOffsetValue(long offsetValue) {
        this.offsetValue = offsetValue;
    }

}
