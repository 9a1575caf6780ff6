/*
 * Callbacks from an image load: it failed, it was cleared, or a bitmap is ready along with its
 * file.
 */
package com.pelrovex.soulbook.stories.listeners;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageListener {
    void onLoadFailed();

    void onLoadCleared();

    void onResourceReady(Bitmap bitmap, File file);
}
