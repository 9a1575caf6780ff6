/*
 * Describes one selectable sound effect by id, name, file path and icon, plus two flags for
 * whether it is played and whether it is selected. Every field has both a getter and a setter.
 */
package com.selrario.app.audiosoundeffects.model;

public class SoundEffectsData {

    int id;
    String audioName;
    String audioPath;
    int audioIcon;
    /**
     * Independent of isSelected; the two flags are set separately.
     */
    boolean isPlayed;
    boolean isSelected;

    /**
     * Leaves isPlayed and isSelected false; they change through setPlayed and setSelected.
     */
    public SoundEffectsData(int id, String audioName, String audioPath, int audioIcon) {
        this.id = id;
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.audioIcon = audioIcon;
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

    public boolean isPlayed() {
        return isPlayed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAudioIcon(int audioIcon) {
        this.audioIcon = audioIcon;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
