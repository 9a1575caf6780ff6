/*
 * Mutable progress record that one upload task updates as bytes are sent.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

/**
 * State of one upload as the notification and the observers see it.
 */
data class UploadInfo(
    val uploadId: String,
    val startTime: Long = System.currentTimeMillis(),
    var uploadedBytes: Long = 0,
    var totalBytes: Long = 0,
    var numberOfRetries: Int = 0,
    val files: List<UploadFile> = emptyList()
) {
    /**
     * Uses long arithmetic, then truncates: 512 of 2048 bytes gives 25. A total of 0 gives 0
     * instead of dividing.
     */
    val progressPercent: Int
        get() = if (totalBytes > 0) (uploadedBytes * 100 / totalBytes).toInt() else 0
}
