package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Upload: a cover picture is picked from the device.
 */
class AudioPlayDescActivity$5 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$5(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        activity.mGetPhotosFromDevice.launch("image/*");
    }
}
