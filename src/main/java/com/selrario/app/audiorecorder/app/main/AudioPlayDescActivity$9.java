/*
 * A tap on the hashtag button opens the sheet of hashtags.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Hashtag: the sheet of themes and their hashtags.
 */
class AudioPlayDescActivity$9 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$9(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // showTags hides the keyboard first and keeps the sheet so that onHashTagSelected can
        // close it.
        AudioPlayDescActivity.showTags(activity);
    }
}
