/*
 * Turns notification template text into the text shown for the current upload state.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.placeholders

import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo

/**
 * Fills the notification texts: [[PROGRESS]] becomes the percentage uploaded, [[TOTAL_FILES]]
 * the number of files.
 */
open class DefaultPlaceholdersProcessor {
    open fun processPlaceholders(text: String?, uploadInfo: UploadInfo): String {
        // Null text becomes empty. With 25% uploaded of two files, "[[PROGRESS]] of
        // [[TOTAL_FILES]]" becomes "25% of 2".
        return (text ?: "")
            .replace("[[PROGRESS]]", "${uploadInfo.progressPercent}%")
            .replace("[[TOTAL_FILES]]", uploadInfo.files.size.toString())
    }
}
