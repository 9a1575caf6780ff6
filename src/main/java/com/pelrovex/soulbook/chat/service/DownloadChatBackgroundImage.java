/*
 * An AsyncTask that holds a FlexibleFrameLayout and declares all its work methods, including
 * doInBackground and onPostExecute, as native, so their bodies live outside Java. The static block
 * hands the class to RuntimeInitializer.onInitialize once, at class load.
 */
package com.pelrovex.soulbook.chat.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.pelrovex.soulbook.chat.FlexibleFrameLayout;

import loader.RuntimeInitializer;

public class DownloadChatBackgroundImage extends AsyncTask {

    /**
     * Set only through the constructor; the only Java-side state here.
     */
    FlexibleFrameLayout frameLayout;

    static {
        // Runs before any instance exists, so it happens before any native method is called.
        RuntimeInitializer.onInitialize(DownloadChatBackgroundImage.class);
    }

    public DownloadChatBackgroundImage(FlexibleFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    protected native Drawable b(String... params);

    protected native void c(Drawable drawable);

    public native void a(Bitmap bmp);

    @Override
    protected native Object doInBackground(Object[] x);

    @Override
    protected native void onPostExecute(Object x);
}
