/*
 * Draws the hashtags in the title as colored, non-underlined link text.
 */
package com.selrario.app.audiorecorder.app.main;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A hashtag in the title, shown as a link.
 */
class AudioPlayDescActivity$15 extends ClickableSpan {

    /**
     * The activity is held but not used by the drawing or the click.
     */
    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$15(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The link color replaces the paint color, and the default underline of ClickableSpan is
        // turned off.
        textPaint.setColor(Color.parseColor("#5951E5"));
        textPaint.setUnderlineText(false);
    }
    @Override
    public void onClick(View view) {
    }
}
