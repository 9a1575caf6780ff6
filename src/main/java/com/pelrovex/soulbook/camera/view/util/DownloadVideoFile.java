/*
 * Downloads a URL into a file in the background for video content and tells an ImageListener the
 * result on the main thread. The body is read in 1 KB chunks and written to the file, with a
 * percentage published as it advances. Exceptions are logged and turn into false. Unlike the image
 * download, success is reported through onLoadCleared without passing the file, so the caller must
 * already hold it.
 */
package com.pelrovex.soulbook.camera.view.util;

import android.os.AsyncTask;

import com.dorvavio.Utils.Logger;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pelrovex.soulbook.stories.listeners.ImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoFile extends AsyncTask<String, String, Boolean> {
    private File file;
    private ImageListener listener;
    private String url;

    public DownloadVideoFile(String url, File file, ImageListener listener) {
        this.listener = listener;
        this.file = file;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        FileOutputStream fos = null;

        try {
            // Removing double quotes lets a quoted URL string parse.
            URL url = new URL(this.url.replace("\"",""));
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("GET");

            int fileLength = connection.getContentLength();//Just for showing progress


            fos = new FileOutputStream(file);

            InputStream is = connection.getInputStream();

            byte[] buffer = new byte[1024];
            long total = 0;
            int count, lastProgress = 0;

            //Writing process
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                total += count;
                // The percent of the Content-Length written so far; for example, 3072 bytes of
                // 4096 gives 75.
                int progress = (int) (total * 100L / fileLength);

                // Only a changed percentage is published, which avoids one update per 1 KB chunk.
                if (lastProgress != progress) {
                    lastProgress = progress;
                    publishProgress(progress + "");
                }

            }

            fos.close();
            is.close();
            return true;
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // The file stream is closed on every path, including after an exception.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean)
            listener.onLoadCleared();
        else listener.onLoadFailed();

    }
}
