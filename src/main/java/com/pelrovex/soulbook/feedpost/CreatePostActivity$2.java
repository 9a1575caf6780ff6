package com.pelrovex.soulbook.feedpost;

import android.graphics.Bitmap;

import com.pelrovex.soulbook.stories.listeners.ImageListener;

import java.io.File;

/**
 * Image listener that receives the bitmap and its file in onResourceReady. It does not store the
 * activity.
 */
class CreatePostActivity$2 implements ImageListener {

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$2(CreatePostActivity activity) {
    }

    @Override
    public native void onLoadFailed();

    @Override
    public native void onLoadCleared();

    @Override
    public native void onResourceReady(Bitmap bitmap, File file);
}
