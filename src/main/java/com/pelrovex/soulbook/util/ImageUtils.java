package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Image helpers: fetching a picture, the app's file for a picture and saving one there.
 */
public final class ImageUtils
{
  /**
   * Fetches the picture at the url on a worker thread; the callback gets its bytes, or the error.
   */
  public static void fetchImage(String url, NetworkCallback callback) {
    new Thread(() -> {
      try (InputStream in = new URL(url).openStream()) {
        callback.onSuccess(in.readAllBytes());
      } catch (Exception e) {
        callback.onError(e);
      }
    }).start();
  }

  /**
   * The app's file for the picture of this name.
   */
  public static File getImageFile(Context context, String name) {
    File dir = new File(context.getFilesDir(), "images");
    dir.mkdirs();
    return new File(dir, name);
  }

  /**
   * Saves the bitmap as a JPEG in the app's file of this name; answers its path, or null.
   */
  public static String saveImage(Context context, Bitmap bitmap, String name) {
    File file = getImageFile(context, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      return file.getAbsolutePath();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The user's profile picture, its thumbnail when there is one.
   */
  public static String getProfileImageUrl(User user) {
    return user.getThumbnailUrl() != null && !user.getThumbnailUrl().isEmpty() ? user.getThumbnailUrl() : user.getProfilePicture();
  }
}
