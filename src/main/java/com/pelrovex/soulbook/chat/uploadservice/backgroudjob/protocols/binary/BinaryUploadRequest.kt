/*
 * Builder for a single-file upload that streams the file as a raw OkHttp request body. startUpload
 * wraps the settings in an UploadTask, registers its cancel function in
 * UploadServiceConfig.runningUploads and hands it to the shared executor. The task retries
 * connection failures with growing waits and updates one notification per upload. For chat uploads
 * it also updates the message's media progress. At the end it may pass work to FileUploadService
 * or CreateSelraRioService, then tells GlobalRequestObserver.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.google.gson.Gson
import com.pelrovex.soulbook.chat.uploadservice.CreateSelraRioService
import com.pelrovex.soulbook.chat.uploadservice.FileUploadService
import com.pelrovex.soulbook.chat.uploadservice.UploadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.UploadServiceConfig
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadFile
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadNotificationConfig
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadNotificationStatusConfig
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.observer.request.GlobalRequestObserver
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException
import kotlin.math.min

/**
 * Uploads one file as the raw body of a request (by default POST) to [serverUrl], in the
 * background, with a notification per state and retries on connection failures as the
 * [UploadServiceConfig.retryPolicy] says. The upload id names the upload in cancel intents.
 */
open class BinaryUploadRequest(
    context: Context,
    private val serverUrl: String,
    private val uploadId: String
) {
    /**
     * The application context is kept because the task runs on the executor long after the caller
     * returns.
     */
    private val context: Context = context.applicationContext
    private var method = "POST"
    private val headers = LinkedHashMap<String, String>()
    private var notificationConfig: ((Context, String) -> UploadNotificationConfig)? = null
    private val uploadFiles = ArrayList<UploadFile>()
    private var uploadType: String? = null
    private var info: String? = null
    private var additionalInfo: String? = null
    private var uploadData: String? = null

    fun setMethod(method: String): BinaryUploadRequest {
        this.method = method.uppercase()
        return this
    }

    fun addHeader(name: String, value: String): BinaryUploadRequest {
        headers[name] = value
        return this
    }

    /**
     * The lambda is called once, when startUpload creates the task, with the application context
     * and the upload id.
     */
    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig): BinaryUploadRequest {
        notificationConfig = config
        return this
    }

    /**
     * A binary upload carries exactly one file, so this replaces any file set before.
     */
    fun setFileToUpload(path: String): BinaryUploadRequest {
        uploadFiles.clear()
        uploadFiles.add(UploadFile(path))
        return this
    }

    fun getFiles(): MutableList<UploadFile> = uploadFiles

    /**
     * What the upload is for: "chat" uploads hand their [setUploadData] to FileUploadService once
     * the file is stored, and report their progress on the message; "selraRio" uploads hand their
     * additional info to CreateSelraRioService.
     */
    fun setUploadType(type: String): BinaryUploadRequest {
        uploadType = type
        return this
    }

    open fun setInfo(info: String): BinaryUploadRequest {
        this.info = info
        return this
    }

    fun setAdditionalInfo(additionalInfo: String): BinaryUploadRequest {
        this.additionalInfo = additionalInfo
        return this
    }

    fun setUploadData(uploadData: String): BinaryUploadRequest {
        this.uploadData = uploadData
        return this
    }

    /**
     * Queues the upload and returns its id at once.
     */
    fun startUpload(): String {
        // Without a file, startUpload throws IllegalArgumentException before anything is queued.
        require(uploadFiles.isNotEmpty()) { "Set the file to upload before starting the upload" }
        val task = UploadTask(File(uploadFiles[0].path))
        // The cancel function is registered before queuing, so a cancel broadcast reaches an
        // upload still waiting for an executor thread.
        UploadServiceConfig.runningUploads[uploadId] = task::cancel
        UploadServiceConfig.executor.execute(task)
        return uploadId
    }

    private inner class UploadTask(private val file: File) : Runnable {
        @Volatile
        private var cancelled = false
        @Volatile
        private var call: Call? = null
        /**
         * The files, the notification config and the chat message id are fixed when the task is
         * created, so setters called after startUpload do not change them.
         */
        private val uploadInfo = UploadInfo(uploadId, files = uploadFiles.toList())
        private val notifications = notificationConfig?.invoke(context, uploadId)
        /**
         * For chat uploads, the upload data is parsed as UploadMediaFileData to find the message
         * id. Unparsable or missing data leaves the id null, and then no message progress is
         * written.
         */
        private val chatMessageId: String? = if (uploadType == "chat") {
            try {
                Gson().fromJson(uploadData, UploadMediaFileData::class.java)?.messageEntity?.messageId
            } catch (e: Exception) {
                null
            }
        } else null
        /**
         * Starts at -1, so the first chunk always reports progress, even at 0%.
         */
        private var lastPercent = -1

        /**
         * Called from the cancel receiver's thread, hence the volatile fields. Cancelling the call
         * makes a running execute throw an IOException, which the loop then treats as final.
         */
        fun cancel() {
            cancelled = true
            call?.cancel()
        }

        override fun run() {
            // The total is measured once per run. A total of 0 makes the progress bar
            // indeterminate.
            uploadInfo.totalBytes = file.length()
            notify(notifications?.progress, true)
            val policy = UploadServiceConfig.retryPolicy
            var waitSeconds = policy.initialWaitTimeSeconds
            var success = false
            var error: Exception? = null
            // With the default policy, failures wait 1, 2, then 4 s, and the fourth failure finds
            // 3 retries used, so there are at most four attempts. A server refusal returns false
            // and ends the loop at once.
            while (!cancelled) {
                try {
                    success = upload()
                    break
                } catch (e: IOException) {
                    error = e
                    if (cancelled || uploadInfo.numberOfRetries >= policy.defaultMaxRetries) break
                    uploadInfo.numberOfRetries++
                    try {
                        Thread.sleep(waitSeconds * 1000L)
                    } catch (ie: InterruptedException) {
                        break
                    }
                    waitSeconds = min(waitSeconds * policy.multiplier, policy.maxWaitTimeSeconds)
                }
            }
            // The entry is removed before the final notification, so a late cancel broadcast for
            // this id is ignored.
            UploadServiceConfig.runningUploads.remove(uploadId)
            when {
                // Cancellation is checked before success and failure, and it resets the chat
                // message to media state none at 0%.
                cancelled -> {
                    notify(notifications?.cancelled, false)
                    updateChatMessage(0, MessageEntity.MediaState.NONE.mediaValue)
                }
                success -> {
                    notify(notifications?.success, false)
                    // Only a stored chat file with upload data goes on to FileUploadService, which
                    // receives the data under chat_file_upload_data.
                    if (uploadType == "chat" && uploadData != null) {
                        FileUploadService.enqueueUpload(
                            context, Intent().putExtra("chat_file_upload_data", uploadData)
                        )
                    }
                }
                else -> {
                    Log.e("BinaryUploadRequest", "Upload $uploadId failed", error)
                    notify(notifications?.error, false)
                    updateChatMessage(0, MessageEntity.MediaState.NONE.mediaValue)
                }
            }
            // A clip's audio: the clip is posted once it is stored (or told it was not).
            if (uploadType == "selraRio" && additionalInfo != null) {
                CreateSelraRioService.enqueue(
                    context, Intent().putExtra("selrario_additional_info", additionalInfo).putExtra("uploaded", success && !cancelled)
                )
            }
            GlobalRequestObserver.notifyCompleted(uploadInfo)
        }

        /**
         * True when the server accepted the file; a refusal is not retried.
         */
        private fun upload(): Boolean {
            // Each attempt counts bytes from zero, because the body is sent again in full.
            uploadInfo.uploadedBytes = 0
            val body = object : RequestBody() {
                override fun contentType(): MediaType? = null
                override fun contentLength(): Long = file.length()
                override fun writeTo(sink: BufferedSink) {
                    file.source().use { source ->
                        var read: Long
                        // Each read moves up to 8 KiB into the sink's buffer and flushes it at
                        // once, so progress follows what was handed to the network.
                        while (source.read(sink.buffer, 8192).also { read = it } != -1L) {
                            sink.flush()
                            onBytesWritten(read)
                        }
                    }
                }
            }
            val builder = Request.Builder().url(serverUrl).method(method, body)
            headers.forEach { (name, value) -> builder.header(name, value) }
            val newCall = UploadServiceConfig.httpStack.client.newCall(builder.build())
            call = newCall
            newCall.execute().use { response ->
                if (!response.isSuccessful) {
                    // A refusal logs the HTTP code and body and returns false, and false is never
                    // retried.
                    Log.e("BinaryUploadRequest", "Upload $uploadId refused: ${response.code} ${response.body?.string()}")
                }
                return response.isSuccessful
            }
        }

        private fun onBytesWritten(bytes: Long) {
            uploadInfo.uploadedBytes += bytes
            val percent = uploadInfo.progressPercent
            // Notification and message updates happen only when the whole percentage changes. For
            // example, a 10,000,000-byte file in full 8 KiB chunks updates about once every 12 to
            // 13 chunks.
            if (percent != lastPercent) {
                lastPercent = percent
                notify(notifications?.progress, true)
                updateChatMessage(percent, MessageEntity.MediaState.Uploading.mediaValue)
            }
        }

        private fun updateChatMessage(progress: Int, state: Int) {
            // Only chat uploads with a parsed message id touch MessageRepo. A failed write is
            // logged and the upload continues.
            chatMessageId?.let {
                try {
                    MessageRepo.updateMediaProgress(it, progress, state)
                } catch (e: Exception) {
                    Log.e("BinaryUploadRequest", "Progress not stored", e)
                }
            }
        }

        private fun notify(status: UploadNotificationStatusConfig?, ongoing: Boolean) {
            val config = notifications ?: return
            if (status == null) return
            val manager = NotificationManagerCompat.from(context)
            // The notification id is the upload id's hash, the same number used as the cancel
            // intent's request code, so each state replaces the one before.
            val notificationId = uploadId.hashCode()
            if (!ongoing && status.autoClear) {
                manager.cancel(notificationId)
                return
            }
            val processor = UploadServiceConfig.placeholdersProcessor
            val builder = NotificationCompat.Builder(context, config.notificationChannelId)
                .setContentTitle(processor.processPlaceholders(status.title, uploadInfo))
                .setContentText(processor.processPlaceholders(status.message, uploadInfo))
                .setSmallIcon(status.iconResourceID)
                .setColor(status.iconColorInt)
                .setLargeIcon(status.largeIcon)
                .setContentIntent(status.clickIntent)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true)
                .setAutoCancel(status.clearOnAction)
            if (ongoing) {
                // The bar's maximum is 100 and it shows the current percentage. A total of zero
                // bytes shows an indeterminate bar instead.
                builder.setProgress(100, uploadInfo.progressPercent, uploadInfo.totalBytes <= 0)
            }
            status.actions.forEach { builder.addAction(it.icon, it.title, it.intent) }
            if (config.isRingToneEnabled && !ongoing) {
                builder.setDefaults(Notification.DEFAULT_SOUND)
            }
            // A SecurityException from posting is logged and does not stop the upload.
            try {
                manager.notify(notificationId, builder.build())
            } catch (e: SecurityException) {
                Log.e("BinaryUploadRequest", "Notification not shown", e)
            }
        }
    }
}
