/*
 * Mostly static helpers for chat media. Type checks delegate to ChatFileUtils. Storage places come
 * from ChatWrapUtils or the application's storage directory. Downloads run on one single-thread
 * executor shared by every caller. Helpers that delete files also notify the media scanner.
 * Helpers that copy content write into fresh folders under the cache directory, so copies with the
 * same name don't collide. Failures are logged through Logger and turned into null, false or a
 * default string instead of exceptions.
 */
package com.pelrovex.soulbook.chat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.SoulBookApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Static helpers for the chat's files: where received media, audio and documents are stored,
 * what type a path has, and deleting, opening and downloading files.
 */
public class FileUtils {
    public static final String JPEG_FILE_EXTENSION = "jpg";
    public static final String GIF_FILE_EXTENSION = "gif";

    private static final long HUNDRED_MB = 100L * 1024 * 1024;
    /**
     * One thread serves every download, so videos download one after another in the order they
     * were asked for.
     */
    private static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    public interface DownloadVideoCallback {
        void onVideoDownloaded(File file);
    }

    public static boolean isImageFile(String path) {
        return ChatFileUtils.isImageFile(path);
    }

    public static boolean isVideoFile(String path) {
        return ChatFileUtils.isVideoFile(path);
    }

    /**
     * The extension as it stands in the path ("Report.PDF" gives "PDF"), or "" without one.
     */
    public static String getFileType(String path) {
        // FilenameUtils takes the text after the last dot in the last name part: "a.tar.gz" gives
        // "gz", and "dir.v2/file" gives "".
        return path == null ? "" : FilenameUtils.getExtension(path);
    }

    public static String getFileExtensionLower(String path) {
        // Locale.ROOT keeps lowercasing the same on every device; under a Turkish locale, for
        // example, "GIF" would turn into a dotless-i form.
        return getFileType(path).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtensionOrMp3(String path) {
        String extension = getFileType(path);
        // A path with no extension is taken as mp3; an extension that is present keeps its case.
        return TextUtils.isEmpty(extension) ? "mp3" : extension;
    }

    /**
     * The size in the largest unit that keeps it at 1 or more, with one decimal: "512 B",
     * "1.5 KB", "12.3 MB".
     */
    public static String formatFileSize(File file) {
        // A missing file reads as length 0 and gives "0 B".
        long size = file.length();
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        // The loop always runs at least once here, because size is at least 1024, so unit starting
        // at -1 ends at 0 or more.
        int unit = -1;
        // Divides until the value drops under 1024 or GB is reached. 1,572,864 bytes becomes 1536
        // and then 1.5, giving "1.5 MB". Sizes past 1024 GB stay in GB, such as "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The play length of a video or audio file as "m:ss" (or "h:mm:ss"); "0:00" when it can't be
     * read.
     */
    public static String getFormattedDuration(String path) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws on a missing or unreadable file. That failure, and a
            // non-numeric duration, are logged and leave millis at 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Long.parseLong(duration);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            try {
                // release() sits in finally so the retriever is freed on every path; a failure
                // while releasing is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // For example, 3,725,000 ms is 3725 s, giving "1:02:05", and 65,000 ms gives "1:05".
        // Milliseconds below a whole second are dropped.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The last four characters of the text, or the whole text when it is shorter; "" for null.
     */
    public static String getLastFourChars(String text) {
        if (text == null) {
            return "";
        }
        // For example, "photo.jpeg" gives "jpeg", and "abc" stays "abc".
        return text.length() > 4 ? text.substring(text.length() - 4) : text;
    }

    /**
     * A missing file counts as under the limit, since its length reads as 0.
     */
    public static boolean isUnder100Mb(String path) {
        // The limit is binary, 104,857,600 bytes; a file of exactly that size is not under it.
        return path != null && new File(path).length() < HUNDRED_MB;
    }

    public static boolean isUnder30Mb(long size) {
        // Also binary: the limit is 31,457,280 bytes. Unlike isUnder100Mb, this takes a size
        // rather than a path.
        return size < 30L * 1024 * 1024;
    }

    /**
     * A file's length, or the summed length of everything under a directory.
     */
    public static long getDirectorySize(File file) {
        // listFiles() is null for a plain file and for a directory that can't be listed; both then
        // count their own length. An empty directory gives an empty array and so 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getDirectorySize(child);
        }
        return size;
    }

    /**
     * Deletes the file and tells the media scanner, so galleries drop it too. Returns true only
     * when the file was there and is gone.
     */
    public static boolean deleteFile(Context context, File file) {
        // A null or missing file returns false without calling the scanner.
        if (file == null || !file.exists()) {
            return false;
        }
        boolean deleted = file.delete();
        // With a null context the file is still deleted, but the scanner isn't told.
        if (deleted && context != null) {
            scanAutoSavedFile(context, file.getAbsolutePath());
        }
        return deleted;
    }

    /**
     * Clearing a chat removes the media saved from it: every file below the directory whose name
     * (without extension) ends with "_" + the thread id, which is how received images, videos and
     * audio are named ("<file id>_<thread>"). Each deletion is told to the media scanner.
     */
    public void deleteFilesInDirectory(Context context, File directory, String threadId) {
        File[] files = directory == null ? null : directory.listFiles();
        // An empty thread id is refused, since "_" alone would match every name ending in an
        // underscore.
        if (files == null || TextUtils.isEmpty(threadId)) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesInDirectory(context, file, threadId);
            } else if (FilenameUtils.removeExtension(file.getName()).endsWith("_" + threadId)) {
                deleteFile(context, file);
            }
        }
    }

    public static void scanAutoSavedFile(Context context, String path) {
        // The application context is used so the scan doesn't hold on to the context passed in. No
        // mime type or callback is given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Received images go to the media folder that the auto-save setting chose at the message's
     * date, as "<name>.jpg".
     */
    public static File getOutputMediaFile(Context context, String name, Date date) {
        // The folder depends on the date, through ChatWrapUtils, and is created when absent.
        return new File(makeDirs(new ChatWrapUtils().getMediaDirectoryForDate(date)), name + "." + JPEG_FILE_EXTENSION);
    }

    public static File getOutputVideoFile(Context context, String name, Date date) {
        return new File(makeDirs(new ChatWrapUtils().getMediaDirectoryForDate(date)), name + ".mp4");
    }

    public static File getOutputAudioFile(Context context, String name) {
        // Audio and documents go to fixed folders under the app's storage directory, not to
        // folders by date. Audio always gets ".mp3" whatever its real format.
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/");
        return new File(makeDirs(dir), name + ".mp3");
    }

    public static File getOutputDocumentFile(Context context, String name, String fileType) {
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Documents/");
        // An empty fileType leaves the name without a trailing dot.
        return new File(makeDirs(dir), TextUtils.isEmpty(fileType) ? name : name + "." + fileType);
    }

    private static File makeDirs(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file uri gives its path. A content uri gives the path the media store knows for it, and
     * otherwise its content is copied into a folder of its own in the cache folder, under its
     * display name. Returns null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String displayName = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The media store's DATA path is used only when this app can read it as a file;
                // otherwise the content is copied instead.
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && !TextUtils.isEmpty(cursor.getString(dataIndex))
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = "picked_" + System.currentTimeMillis();
        }
        // A separate nanoTime folder per call keeps two picks with the same display name apart.
        // Taking only getName() keeps separators in the name from leading outside that folder.
        File dir = new File(context.getCacheDir(), "picked_" + System.nanoTime());
        dir.mkdirs();
        File copy = new File(dir, new File(displayName).getName());
        try (InputStream input = resolver.openInputStream(uri);
             OutputStream output = new FileOutputStream(copy)) {
            // A provider that gives no stream returns null, just as a failed copy does.
            if (input == null) {
                return null;
            }
            IOUtils.copy(input, output);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Opens the file in another app through the app's file provider; without an app for its type
     * nothing opens.
     */
    public static void openFileWithIntent(String path, Activity activity) {
        if (activity == null || path == null) {
            return;
        }
        File file = new File(path);
        // The authority must match a provider declared as "<package>.provider", and the file must
        // lie under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, ChatFileUtils.getMimeType(file.getName()));
        // Lets the receiving app read the content uri, which it otherwise has no right to open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    /**
     * Downloads the video (a GIF's mp4) into the cache folder off the main thread and hands the
     * file to the callback on the main thread. A failed download is logged and not reported.
     */
    public static void downloadVideo(String url, Context context, DownloadVideoCallback callback) {
        // The cache folder is looked up on the calling thread; only the network copy runs on the
        // executor.
        File dir = context.getCacheDir();
        downloadExecutor.execute(() -> {
            // The name comes from the time the download starts, so each download writes a new
            // file.
            File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            try (InputStream input = new URL(url).openStream();
                 OutputStream output = new FileOutputStream(file)) {
                IOUtils.copy(input, output);
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }
            // Posting to the main looper lets the callback work with views directly.
            new Handler(Looper.getMainLooper()).post(() -> callback.onVideoDownloaded(file));
        });
    }
}
