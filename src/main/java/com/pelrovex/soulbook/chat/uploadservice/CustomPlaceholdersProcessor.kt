package com.pelrovex.soulbook.chat.uploadservice

import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.placeholders.DefaultPlaceholdersProcessor

/**
 * Class **CustomPlaceholdersProcessor** is used to implement custom placeholders support for the
 * notifications.
 *
 * It replaces the `[[FILENAME]]` placeholder with the remote file name of the first file in the upload.
 */
class CustomPlaceholdersProcessor : DefaultPlaceholdersProcessor() {

    companion object {}

    /**
     * Default placeholders are replaced first, then [[FILENAME]]; with no files or no remote name
     * it becomes an empty string.
     */
    override fun processPlaceholders(text: String?, uploadInfo: UploadInfo): String {
        // always call super.processPlaceholders() if you want to keep using the original placeholders
        return super.processPlaceholders(text, uploadInfo).replace("[[FILENAME]]",
            // get the first file in the upload info
            uploadInfo.files.firstOrNull()?.
            // get file's properties
            properties?.
            // get value for key
            get("multipartRemoteFileName") ?: "")
    }
}
