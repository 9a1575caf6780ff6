/*
 * Watches the title field. It records where each edit starts, then after each change drops deleted
 * hashtags, redraws hashtag links, stores the new text, updates the counter and enables Post only
 * for a valid title.
 */
package com.selrario.app.audiorecorder.app.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The title: its counter, its hashtags and whether the clip can be posted follow each change.
 */
class AudioPlayDescActivity$8 implements TextWatcher {

    final AudioPlayDescActivity activity;


    AudioPlayDescActivity$8(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The position is saved before the change, because afterTextChanged no longer gets it.
        AudioPlayDescActivity.setOldCursorPosition(activity, start);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String title = editable.toString();
        // A shorter title than the last stored one counts as a deletion. For example, 12
        // characters before and 10 now passes true. oldTitle must be non-null here.
        AudioPlayDescActivity.onTitleChanged(activity, title, AudioPlayDescActivity.getOldCursorPosition(activity), title.length() < AudioPlayDescActivity.getOldTitle(activity).length());
        // The title is stored only after the comparison above, so the next change is measured
        // against this one.
        AudioPlayDescActivity.setOldTitle(activity, title);
        AudioPlayDescActivity.updateTitleCharCounter(activity, title);
        // Post stays enabled only while the trimmed title is non-empty and within titleMaxLength.
        AudioPlayDescActivity.enablePost(activity, activity.validate());
    }

}
