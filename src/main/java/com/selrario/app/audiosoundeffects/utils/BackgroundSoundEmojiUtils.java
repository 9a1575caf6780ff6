/*
 * Keeps one shared instance that holds a copy of mixer input entries and builds two fixed
 * catalogues of sound entries, each entry pairing an id, a display label, a name key and a
 * drawable resource. getInstance creates the shared instance on its first call and returns that
 * same object afterwards, so whatever list was stored through the setter is visible to every
 * caller of getInstance. The two create methods keep no state and build a fresh list on every
 * call.
 */
package com.selrario.app.audiosoundeffects.utils;

import com.selrario.app.R;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;

import java.util.ArrayList;
import java.util.List;

public class BackgroundSoundEmojiUtils {

    /**
     * Holds the shared instance; it stays null until getInstance is first called.
     */
    static BackgroundSoundEmojiUtils soundEmojiUtils;

    /**
     * The null check makes the first call create the instance, and every later call returns that
     * same object.
     */
    public static BackgroundSoundEmojiUtils getInstance() {

        if (soundEmojiUtils == null) {
            soundEmojiUtils = new BackgroundSoundEmojiUtils();
        }
        return soundEmojiUtils;
    }

    /**
     * Returns null until the setter has been called. It hands back the stored list itself rather
     * than a copy, so changes a caller makes to the returned list change the stored state.
     */
    public List<MixerInputData> getMixerInputDataArrayList() {
        return mixerInputDataArrayList;
    }

    /**
     * Copies the given entries into a new ArrayList, so adding to or removing from the caller's
     * list afterwards does not affect the stored one. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setMixerInputDataArrayList(List<MixerInputData> mixerInputDataArrayList) {
        this.mixerInputDataArrayList = new ArrayList<>();
        this.mixerInputDataArrayList.addAll(mixerInputDataArrayList);
    }

    private List<MixerInputData> mixerInputDataArrayList;

    /**
     * Builds a new list of ten entries with ids 1 to 10, where each name key and drawable share
     * the same numeric suffix as the id; for example, id 4 gives "bg_4" and R.drawable.bg_4.
     * Because the list is new on each call, callers may modify it freely.
     */
    public List<SoundEffectsData> createBackgroundSoundJson() {
        List<SoundEffectsData> backgroundSoundList = new ArrayList<>();
        backgroundSoundList.add(new SoundEffectsData(1, "Ambient flute", "bg_1", R.drawable.bg_1));
        backgroundSoundList.add(new SoundEffectsData(2, "Mellow piano", "bg_2", R.drawable.bg_2));
        backgroundSoundList.add(new SoundEffectsData(3, "Orchestral", "bg_3", R.drawable.bg_3));
        backgroundSoundList.add(new SoundEffectsData(4, "Mood piano", "bg_4", R.drawable.bg_4));
        backgroundSoundList.add(new SoundEffectsData(5, "Busy guitars", "bg_5", R.drawable.bg_5));
        backgroundSoundList.add(new SoundEffectsData(6, "Gentle storytelling", "bg_6", R.drawable.bg_6));
        backgroundSoundList.add(new SoundEffectsData(7, "Serious strings", "bg_7", R.drawable.bg_7));
        backgroundSoundList.add(new SoundEffectsData(8, "Oriental-ish", "bg_8", R.drawable.bg_8));
        backgroundSoundList.add(new SoundEffectsData(9, "Slightly haunting", "bg_9", R.drawable.bg_9));
        backgroundSoundList.add(new SoundEffectsData(10, "Bluesy", "bg_10", R.drawable.bg_10));
        return backgroundSoundList;

    }

    /**
     * Builds a new list of 33 entries with ids 1 to 33, following the same suffix rule as the
     * background list but with the "sm_" prefix; for example, id 16 gives "sm_16" and
     * R.drawable.sm_16.
     */
    public List<SoundEffectsData> createSoundEmojiJson() {
        List<SoundEffectsData> soundEmojiList = new ArrayList<>();

        soundEmojiList.add(new SoundEffectsData(1, "Applause", "sm_1", R.drawable.sm_1));
        soundEmojiList.add(new SoundEffectsData(2, "Bass Drop", "sm_2", R.drawable.sm_2));
        soundEmojiList.add(new SoundEffectsData(3, "Birds", "sm_3", R.drawable.sm_3));
        soundEmojiList.add(new SoundEffectsData(4, "Blooper Beep", "sm_4", R.drawable.sm_4));
        soundEmojiList.add(new SoundEffectsData(5, "Boat Waves", "sm_5", R.drawable.sm_5));
        soundEmojiList.add(new SoundEffectsData(6, "Boo", "sm_6", R.drawable.sm_6));
        soundEmojiList.add(new SoundEffectsData(7, "Bubbling", "sm_7", R.drawable.sm_7));
        soundEmojiList.add(new SoundEffectsData(8, "Cha Ching", "sm_8", R.drawable.sm_8));
        soundEmojiList.add(new SoundEffectsData(9, "Correct Answer", "sm_9", R.drawable.sm_9));
        soundEmojiList.add(new SoundEffectsData(10, "Drum Roll", "sm_10", R.drawable.sm_10));
        soundEmojiList.add(new SoundEffectsData(11, "Dun Dun Dunn", "sm_11", R.drawable.sm_11));
        soundEmojiList.add(new SoundEffectsData(12, "Epic Win", "sm_12", R.drawable.sm_12));
        soundEmojiList.add(new SoundEffectsData(13, "Fireplace", "sm_13", R.drawable.sm_13));
        soundEmojiList.add(new SoundEffectsData(14, "Flashback", "sm_14", R.drawable.sm_14));
        soundEmojiList.add(new SoundEffectsData(15, "Flipping Through Pages", "sm_15", R.drawable.sm_15));
        soundEmojiList.add(new SoundEffectsData(16, "Heart Beat", "sm_16", R.drawable.sm_16));
        soundEmojiList.add(new SoundEffectsData(17, "Helicopter", "sm_17", R.drawable.sm_17));
        soundEmojiList.add(new SoundEffectsData(18, "Laughter", "sm_18", R.drawable.sm_18));
        soundEmojiList.add(new SoundEffectsData(19, "Mystery", "sm_19", R.drawable.sm_19));
        soundEmojiList.add(new SoundEffectsData(20, "News Flash", "sm_20", R.drawable.sm_20));
        soundEmojiList.add(new SoundEffectsData(21, "Photo Clicking", "sm_21", R.drawable.sm_21));
        soundEmojiList.add(new SoundEffectsData(22, "Rewind", "sm_22", R.drawable.sm_22));
        soundEmojiList.add(new SoundEffectsData(23, "Run", "sm_23", R.drawable.sm_23));
        soundEmojiList.add(new SoundEffectsData(24, "Rustle Of Leaves", "sm_24", R.drawable.sm_24));
        soundEmojiList.add(new SoundEffectsData(25, "Suspense", "sm_25", R.drawable.sm_25));
        soundEmojiList.add(new SoundEffectsData(26, "Thug Life", "sm_26", R.drawable.sm_26));
        soundEmojiList.add(new SoundEffectsData(27, "Thunder Storm", "sm_27", R.drawable.sm_27));
        soundEmojiList.add(new SoundEffectsData(28, "Ticking Clock", "sm_28", R.drawable.sm_28));
        soundEmojiList.add(new SoundEffectsData(29, "Troll Laughter", "sm_29", R.drawable.sm_29));
        soundEmojiList.add(new SoundEffectsData(30, "Waves", "sm_30", R.drawable.sm_30));
        soundEmojiList.add(new SoundEffectsData(31, "Winter", "sm_31", R.drawable.sm_31));
        soundEmojiList.add(new SoundEffectsData(32, "Wow", "sm_32", R.drawable.sm_32));
        soundEmojiList.add(new SoundEffectsData(33, "Yay", "sm_33", R.drawable.sm_33));

        return soundEmojiList;
    }
}
