/*
 * Removes the chosen cover and restores the upload area.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Remove: the cover picture is taken off.
 */
class AudioPlayDescActivity$6 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$6(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // Both Uris are cleared. callCreateClips attaches a picture only when mCroppedImage is
        // non-null, so none is sent after this.
        activity.mOriginalImage = null;
        activity.mCroppedImage = null;
        activity.ivSelectedClipImage.setImageDrawable(null);
        // This reverses the view swap done after a crop in $2.
        activity.rlImage.setVisibility(View.GONE);
        activity.rlUpload.setVisibility(View.VISIBLE);
    }
}
