/*
 * Starts CameraActivity for a result with request code 999. The target directory goes in the
 * saveDir extra, and a null directory makes that activity fall back to app storage.
 */
package com.pelrovex.soulbook.camera.view.util;

import android.app.Activity;
import android.content.Intent;

import com.pelrovex.soulbook.camera.view.CameraActivity;

import java.io.File;

public class CameraUtil {

    public static void startCamera(Activity activity, File saveDir)
    {
        Intent cameraIntent = new Intent(activity, CameraActivity.class);
        cameraIntent.putExtra("saveDir", saveDir);
        activity.startActivityForResult(cameraIntent, 999);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
