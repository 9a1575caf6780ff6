/*
 * Posts a runnable to the main looper from any thread; it always runs later, never inline.
 */
package com.selrario.app.audiorecorder.util;

import android.os.Handler;
import android.os.Looper;

public final class AndroidUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AndroidUtils() {
    }

    public static void runOnUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
