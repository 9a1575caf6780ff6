/*
 * Compresses one local video with the in-app compressor library and reports a path back through a
 * VideoCompressionListener. compressVideo makes sure the Dorvavio/Sent directory exists and names
 * the output with a millisecond timestamp prefix. It wraps the single input as a one-element URI
 * list and starts the library. The anonymous CompressionListener then turns each final outcome
 * into one onCompressed call.
 */
package com.pelrovex.soulbook.chat.service;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.listener.VideoCompressionListener;
import com.pelrovex.soulbook.compressor.CompressionListener;
import com.pelrovex.soulbook.compressor.config.AppSpecificStorageConfiguration;
import com.pelrovex.soulbook.compressor.config.Configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoCompressor {

    private final Context context;

    public VideoCompressor(Context context){
        this.context = context;
    }

    /**
     * The compressed file is written under the app's storage directory, in Dorvavio/Sent/.
     */
    public void compressVideo(String filePath,VideoCompressionListener listener) {
        String destinationPath = SoulBookApplication.getInstance().getStorageDirectory()+"/Dorvavio/Sent/";
        File destinationDirectory = new File(destinationPath);
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }
        File inputVideoFile = new File(filePath);
        // The current time in milliseconds is prefixed so repeated sends of the same file get
        // distinct names: an input named clip.mp4 at time 1234 becomes 1234_clip.mp4.
        final String fileName2 = Calendar.getInstance().getTimeInMillis() + "_" + inputVideoFile.getName();
        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(filePath)));
        com.pelrovex.soulbook.compressor.VideoCompressor.start(
                this.context,
                uris,
                false,
                null,
                new AppSpecificStorageConfiguration(fileName2, null),
                new Configuration(),
                new CompressionListener() {
                    @Override
                    public void onCancelled(int i) {
                        // Cancellation and failure both hand back the original, uncompressed path,
                        // so the caller still gets a file to send; the second argument is null in
                        // every branch.
                        listener.onCompressed(filePath,null);
                    }
                    @Override
                    public void onSuccess(int i, long l, @Nullable String s) {
                        // On success the listener's onCompressed is called with the
                        // compressor's result path.
                        listener.onCompressed(s,null);
                    }
                    @Override
                    public void onFailure(int i, @NonNull String s) {
                        listener.onCompressed(filePath,null);
                    }
                    // Progress and start events are ignored, so the listener hears nothing until a
                    // final callback arrives.
                    @Override
                    public void onProgress(int i, float v) {
                    }

                    @Override
                    public void onStart(int i) {
                    }
                }
        );
    }
}
