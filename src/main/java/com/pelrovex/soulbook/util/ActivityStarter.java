/*
 * Wraps startActivity calls in a guard, so nothing is launched when the activity is null or
 * already finishing. Screens can receive an optional string under the SCREEN_DATA extra.
 * FullscreenActivity launches also carry the ScreenName's toString under SCREEN_NAME. The variants
 * differ only in intent flags, whether this activity is finished afterwards, and whether a result
 * is requested.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.content.Intent;

import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.constants.ScreenName;

/**
 * Helps to display different screens
 */

public class ActivityStarter {
    private final Activity activity;

    public ActivityStarter(Activity activity) {
        this.activity = activity;
    }

    @Deprecated
    public void startFullscreen(ScreenName screenName, String data) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, FullscreenActivity.class);
            i.putExtra("SCREEN_DATA", data);
            i.putExtra("SCREEN_NAME", screenName.toString());
            activity.startActivity(i);
        }
    }

    public void startScreen(Class<?> clazz) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, clazz);
            activity.startActivity(i);
        }
    }

    public void startScreenWithData(Class<?> clazz, String data) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, clazz);
            i.putExtra("SCREEN_DATA", data);
            activity.startActivity(i);
        }
    }

    /**
     * Finishing right after starting removes this activity from the back stack, so Back from the
     * fullscreen screen does not return here.
     */
    public void startFullscreenAndFinish(ScreenName screenName, String data) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, FullscreenActivity.class);
            i.putExtra("SCREEN_DATA", data);
            i.putExtra("SCREEN_NAME", screenName.toString());
            activity.startActivity(i);
            activity.finish();
        }
    }

    public void startFullscreenClearTask(ScreenName screenName, String data) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, FullscreenActivity.class);
            i.putExtra("SCREEN_DATA", data);
            i.putExtra("SCREEN_NAME", screenName.toString());
            // NEW_TASK together with CLEAR_TASK clears the existing task so FullscreenActivity
            // becomes its root, and the finish call then ends this instance too.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
            activity.finish();
        }
    }

    public void startScreenWithFlags(Class<?> clazz) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, clazz);
            // Suppresses the transition animation for this launch only.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(i);
        }
    }

    public void startForResult(Class<?> clazz, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            // The requestCode comes back with the result in this activity's onActivityResult,
            // letting it tell launches apart.
            activity.startActivityForResult(new Intent(activity, clazz), requestCode);
        }
    }

    public void startWithExtraForResult(Class<?> clazz, String data, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, clazz);
            i.putExtra("SCREEN_DATA", data);
            activity.startActivityForResult(i, requestCode);
        }
    }
}
