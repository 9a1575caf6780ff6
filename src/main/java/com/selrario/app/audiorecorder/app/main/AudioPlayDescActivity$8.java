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
        AudioPlayDescActivity.D1(activity, start);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String title = editable.toString();
        AudioPlayDescActivity.M1(activity, title, AudioPlayDescActivity.y1(activity), title.length() < AudioPlayDescActivity.z1(activity).length());
        AudioPlayDescActivity.E1(activity, title);
        AudioPlayDescActivity.V1(activity, title);
        AudioPlayDescActivity.B1(activity, activity.validate());
    }

}
