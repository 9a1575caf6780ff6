/*
 * Lets the upload dialog's retry action start the post again.
 */
package com.selrario.app.audiorecorder.app.main;

import com.selrario.app.audiorecorder.app.widget.UploadDialog;

/**
 * Retry of a failed post.
 */
class AudioPlayDescActivity$13 implements UploadDialog.Callback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$13(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void retry() {
        // The whole post is redone, so the request is rebuilt from the current title, languages
        // and cover.
        AudioPlayDescActivity.callCreateClips(activity);
    }
}
