/*
 * A tap on the shown cover picture reopens the device picker so another picture can replace it.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * The cover picture: another one is picked.
 */
class AudioPlayDescActivity$11 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$11(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // This uses the same launcher as the upload area, so the new pick also goes through the
        // size check and the crop.
        activity.mGetPhotosFromDevice.launch("image/*");
    }
}
