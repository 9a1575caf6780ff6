package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import runtime.RuntimeInitializer;

import java.io.File;

/**
 * Image helpers whose bodies are native; the static block must run before any call.
 */
public final class ImageUtils
{
  static
  {
    // Registers the class with the runtime so the native methods can be bound.
    RuntimeInitializer.onInitialize(ImageUtils.class);
  }

  public static native void a(String url, NetworkCallback callback);
  
  public static native File b(Context context, String name);
  
  public static native String c(Context context, Bitmap bitmap, String name);
}
