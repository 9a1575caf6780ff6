/*
 * Listener that a DownloadRequest carries. DownloadManager posts onStart and onProgress for each
 * attempt and onRetry between attempts, then onSuccess or onFailure. onFailure's errorCode is an
 * HTTP status or a DownloadManager ERROR_ constant.
 */
package com.pelrovex.soulbook.chat.uploadservice.downloadservice

import com.pelrovex.soulbook.chat.uploadservice.DownloadMediaFileData

/**
 * Events of one download, delivered on the main thread.
 */
interface DownloadCallback {
    fun onStart(downloadId: String, connectedTime: Long)

    fun onProgress(downloadId: String, bytesWritten: Long, totalBytes: Long, downloadMediaFileData: DownloadMediaFileData)

    fun onSuccess(downloadId: String, filePath: String, downloadMediaFileData: DownloadMediaFileData)

    fun onFailure(downloadId: String, errorCode: Int, errMsg: String, downloadMediaFileData: DownloadMediaFileData)

    fun onRetry(downloadId: String)
}
