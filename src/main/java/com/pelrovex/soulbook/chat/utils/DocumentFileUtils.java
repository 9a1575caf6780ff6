/*
 * Turns the documents returned by the system picker into local files. readSelectedDocuments
 * gathers the picked uris on the calling thread. A new thread then copies each uri into its own
 * folder under cache/documents, named by displayName, and sorts each uri into the success or the
 * failure list. Once every uri is done, the listener gets the results in one batch; nothing is
 * returned directly.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.chat.model.DocumentListModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Reads the documents picked in the system file picker: each one is copied into the app's cache
 * so it can be uploaded from a file path.
 */
public class DocumentFileUtils {

    public interface DocumentSelectionListener {
        void onDocumentsReady(@NonNull ArrayList<DocumentListModel> documents);

        /**
         * The names of the picked documents that could not be read.
         */
        void onError(@NonNull ArrayList<String> error);

        void onFilesReady(@NonNull ArrayList<File> files);
    }

    /**
     * Works off the main thread; the listener is called from that background thread, first with
     * the files, then with the documents, then with the failures when there are any.
     */
    public void readSelectedDocuments(Context context, Intent intent, DocumentSelectionListener listener) {
        // A null context or intent returns without any listener call, so the caller gets no
        // callback at all.
        if (context == null || intent == null) {
            return;
        }
        // The application context is kept for the worker thread, so the thread holds no reference
        // to the activity that was passed.
        Context appContext = context.getApplicationContext();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        // Several picks arrive in ClipData, while a single pick may come only as getData(). With
        // neither, the list is empty, and the listener gets two empty lists and no onError.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            ArrayList<DocumentListModel> documents = new ArrayList<>();
            ArrayList<String> errors = new ArrayList<>();
            File dir = new File(appContext.getCacheDir(), "documents");
            dir.mkdirs();
            ChatWrapUtils wrapUtils = new ChatWrapUtils();
            for (Uri uri : uris) {
                String name = displayName(appContext.getContentResolver(), uri);
                // Each copy gets its own folder named from the time and the count so far, such as
                // "<millis>_2" for the third uri. Two picked files with the same name therefore
                // don't overwrite each other.
                File itemDir = new File(dir, System.currentTimeMillis() + "_" + (files.size() + errors.size()));
                itemDir.mkdirs();
                File copy = new File(itemDir, name);
                try (InputStream input = appContext.getContentResolver().openInputStream(uri);
                     OutputStream output = new FileOutputStream(copy)) {
                    // openInputStream can return null. The continue inside the try-with-resources
                    // still closes both streams before the next uri.
                    if (input == null) {
                        errors.add(name);
                        continue;
                    }
                    IOUtils.copy(input, output);
                } catch (Exception e) {
                    Logger.logException(e);
                    // A failure is recorded by display name and the loop goes on, so one
                    // unreadable file doesn't lose the others.
                    errors.add(name);
                    continue;
                }
                files.add(copy);
                // The date is the copy's modification time, which is when it was copied here, not
                // the original document's date.
                documents.add(new DocumentListModel(name, new Date(copy.lastModified()),
                        wrapUtils.formatFileSize(copy.length()), "", copy.getAbsolutePath()));
            }
            // onFilesReady and onDocumentsReady are always called, even with empty lists; onError
            // is called only when something failed.
            listener.onFilesReady(files);
            listener.onDocumentsReady(documents);
            if (!errors.isEmpty()) {
                listener.onError(errors);
            }
        }).start();
    }

    /**
     * The name falls back in order: the provider's display name, then the uri's last path segment,
     * then a generated "document_<millis>".
     */
    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        // A failing query is logged and falls through to the fallbacks instead of failing the
        // document.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "document_" + System.currentTimeMillis();
        }
        // Only the last part, so a name with separators can't point outside the folder.
        return new File(name).getName();
    }
}
