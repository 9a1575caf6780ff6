package com.pelrovex.soulbook.feedpost;

import android.graphics.Bitmap;

import com.pelrovex.soulbook.stories.listeners.ImageListener;

import java.io.File;

/**
 * Image callbacks with no fragment held; onResourceReady delivers the picked bitmap and its file.
 */
class FeedpostFragment$1 implements ImageListener {
 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$1(FeedpostFragment fragment) {
 }

 @Override
 public native void onLoadFailed();

 @Override
 public native void onLoadCleared();

 @Override
 public native void onResourceReady(Bitmap bitmap, File file);
}
