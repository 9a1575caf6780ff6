package com.selrario.app.audiorecorder.app.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Title text watcher. The before and after counts let it tell deletions from insertions, which
 * matters for hashtag spans and the counter against titleMaxLength.
 */
class AudioPlayDescActivity$8 implements TextWatcher {

    final AudioPlayDescActivity activity;


    AudioPlayDescActivity$8(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence charSequence, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable editable);

    static {
        System.loadLibrary("squid");
    }

}
