/*
 * Handles the picture the user picks as a cover. An empty pick or a file over the size limit stops
 * here. Any other pick is stored as the original and sent to the crop screen with a 1:1 ratio. The
 * crop result comes back through mGetPhotoFromCropped.
 */
package com.selrario.app.audiorecorder.app.main;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.selrario.app.R;
import com.yalantis.ucrop.DorvavioCrop;

import java.io.File;

/**
 * The picked cover picture goes to be cropped square.
 */
class AudioPlayDescActivity$1 implements ActivityResultCallback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$1(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        // getImageSize gives 0 when the file can't be opened or measured, so such a pick passes
        // this check and goes on to cropping.
        if (AudioPlayDescActivity.getImageSize(activity, uri) > MAX_IMAGE_SIZE) {
            Toast.makeText(activity, R.string.clip_image_too_large, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.mOriginalImage = uri;
        // The crop output name carries the current time in milliseconds, so each crop writes a new
        // file in the cache folder instead of overwriting an earlier one.
        activity.mGetPhotoFromCropped.launch(DorvavioCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "clip_cover_" + System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1, 1).getIntent(activity));
    }

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly this size is still accepted.
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    /**
     * The untyped callback casts the result and forwards it to the Uri overload above.
     */
    @Override
    public void onActivityResult(Object result) {
        onActivityResult((Uri) result);
    }
}
