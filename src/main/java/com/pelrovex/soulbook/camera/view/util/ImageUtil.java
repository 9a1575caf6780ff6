package com.pelrovex.soulbook.camera.view.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelrovex.soulbook.stories.listeners.MediaSaveListener;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class ImageUtil {

    /**
     * Copies the file into the shared media store: "IMG_" to images, "VID_" to videos, "AUD_" to
     * audio and any other type to files. The copy is named after the type and the current time.
     * A read or write failure is thrown to the caller after onSaveStarted.
     */
    public static void saveFileToGallery(File file, Context context, MediaSaveListener listener, String type) throws IOException {
        listener.onSaveStarted();
        Uri collection;
        switch (type) {
            case "IMG_": collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; break;
            case "VID_": collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; break;
            case "AUD_": collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; break;
            default: collection = MediaStore.Files.getContentUri("external"); break;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, type + System.currentTimeMillis() + "." + FilenameUtils.getExtension(file.getName()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        ContentResolver resolver = context.getContentResolver();
        Uri target = resolver.insert(collection, values);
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
}
