/*
 * Receives the crop screen's result. A confirmed crop becomes the clip's cover: the cropped Uri is
 * stored and shown, and the upload area gives way to the picture area.
 */
package com.selrario.app.audiorecorder.app.main;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.yalantis.ucrop.DorvavioCrop;

/**
 * The cropped cover picture is shown.
 */
class AudioPlayDescActivity$2 implements ActivityResultCallback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$2(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    public void onActivityResult(ActivityResult result) {
        // A cancelled crop, or one with no data, leaves the earlier cover and both areas as they
        // were.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // mCroppedImage is what callCreateClips later checks and uploads. mOriginalImage stays the
        // uncropped pick.
        activity.mCroppedImage = DorvavioCrop.getOutput(result.getData());
        activity.ivSelectedClipImage.setImageURI(activity.mCroppedImage);
        // Showing the picture area and hiding the upload area go together. The remove action in $6
        // reverses both.
        activity.rlImage.setVisibility(View.VISIBLE);
        activity.rlUpload.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(Object result) {
        onActivityResult((ActivityResult) result);
    }
}
