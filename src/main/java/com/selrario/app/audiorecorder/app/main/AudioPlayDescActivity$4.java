/*
 * A tap on Post starts the upload when the title is valid.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Post: a complete clip is uploaded and posted.
 */
class AudioPlayDescActivity$4 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$4(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // An empty title, or one longer than titleMaxLength after trimming, does nothing here.
        if (activity.validate()) {
            // The keyboard is hidden before the upload dialog opens over the screen.
            activity.closeKeyboard(view);
            AudioPlayDescActivity.callCreateClips(activity);
        }
    }
}
