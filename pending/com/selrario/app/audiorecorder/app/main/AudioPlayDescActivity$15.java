package com.selrario.app.audiorecorder.app.main;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span, probably for a hashtag in the title text. updateDrawState sets its look, and
 * onClick handles a tap.
 */
class AudioPlayDescActivity$15 extends ClickableSpan {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$15(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void updateDrawState(TextPaint textPaint);
    @Override
    public native void onClick(View view);

    static {
        System.loadLibrary("squid");
    }
}
