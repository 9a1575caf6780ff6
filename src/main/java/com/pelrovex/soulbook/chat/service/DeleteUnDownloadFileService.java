/*
 * Deletes every plain file in the download folder given by ChatWrapUtils, one at a time through
 * FileUtils.deleteFile.
 */
package com.pelrovex.soulbook.chat.service;

import android.content.Context;

import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.chat.utils.FileUtils;

import java.io.File;

/**
 * Downloads are written into the private Download folder and moved to their place once complete,
 * so whatever is still there at start is left from a download that never finished.
 */
public class DeleteUnDownloadFileService {

    public void deleteFiles(Context context) {
        // listFiles returns null when the folder is missing or unreadable, which leaves nothing to
        // delete. Subfolders are never touched.
        File[] files = new ChatWrapUtils().getDownloadDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                FileUtils.deleteFile(context, file);
            }
        }
    }
}
