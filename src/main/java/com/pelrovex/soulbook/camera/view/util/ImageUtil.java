/*
 * Copies files into the shared media store, downloads a picture or video and saves it there, and
 * draws a view into a bitmap. Downloads are written to the app cache directory first, and that
 * cache file is what listeners receive. saveFileToGallery then makes the gallery's own copy, using
 * the no-op SILENT listener so that only the caller's listener reports.
 */
package com.pelrovex.soulbook.camera.view.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.pelrovex.soulbook.stories.listeners.ImageListener;
import com.pelrovex.soulbook.stories.listeners.MediaSaveListener;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtil {

    /**
     * Copies the file into the shared media store: "IMG_" to images, "VID_" to videos, "AUD_" to
     * audio and any other type to files. The copy is named after the type and the current time.
     * A read or write failure is thrown to the caller after onSaveStarted.
     */
    public static void saveFileToGallery(File file, Context context, MediaSaveListener listener, String type) throws IOException {
        // Called before any work, so a listener hears it even when an exception follows.
        listener.onSaveStarted();
        Uri collection;
        switch (type) {
            case "IMG_": collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; break;
            case "VID_": collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; break;
            case "AUD_": collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; break;
            default: collection = MediaStore.Files.getContentUri("external"); break;
        }
        ContentValues values = new ContentValues();
        // For type "VID_", file "clip.mp4" and a clock of 12345 ms, the entry is named
        // "VID_12345.mp4".
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, type + System.currentTimeMillis() + "." + FilenameUtils.getExtension(file.getName()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        ContentResolver resolver = context.getContentResolver();
        Uri target = resolver.insert(collection, values);
        // A refused insert reports onSaveFailed and returns normally. A failed copy instead
        // throws, and the listener hears neither success nor failure.
        if (target == null) {
            listener.onSaveFailed();
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(target)) {
            if (out == null) {
                throw new IOException("No output stream for " + target);
            }
            IOUtils.copy(in, out);
        }
        listener.onSaveSucceeded();
    }

    /**
     * Downloads the picture at url into the gallery; the listener hears the saved file.
     */
    public static void saveImage(Context context, String url, ImageListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                // The PNG write and the gallery copy both happen inside this Glide callback.
                File file = saveImage(context, resource);
                if (file != null) {
                    listener.onResourceReady(resource, file);
                } else {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                listener.onLoadCleared();
            }
        });
    }

    /**
     * Writes the bitmap as a PNG into the gallery; null when it could not be written.
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        try {
            // The name carries the current time, so each call writes a new cache file, and nothing
            // here deletes it.
            File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Any failure of the gallery copy also returns null, even though the cache file was
            // already written.
            saveFileToGallery(file, context, SILENT, "IMG_");
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads the video at uri into the gallery off the main thread.
     */
    public static void saveVideo(Context context, Uri uri, ImageListener listener) {
        // The listener is called on this background thread, not the main thread, so any UI work in
        // it must be posted.
        new Thread(() -> {
            File file = new File(context.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
            // A MalformedURLException from an unusable uri is an IOException, so it too ends in
            // onLoadFailed.
            try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                IOUtils.copy(in, out);
                saveFileToGallery(file, context, SILENT, "VID_");
                // A video has no bitmap here, so null is passed along with the downloaded cache
                // file.
                listener.onResourceReady(null, file);
            } catch (IOException e) {
                listener.onLoadFailed();
            }
        }).start();
    }

    public static Bitmap getBitmapFromView(View view) {
        // A view that is not laid out yet has zero size and createBitmap would throw on it, so
        // null is returned instead.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // Four bytes per pixel, so a 1080 by 1920 view takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Swallows the save events of internal copies so that only the caller's ImageListener reports
     * the outcome.
     */
    private static final MediaSaveListener SILENT = new MediaSaveListener() {
        @Override
        public void onSaveStarted() {
        }

        @Override
        public void onSaveSucceeded() {
        }

        @Override
        public void onSaveFailed() {
        }
    };
}
