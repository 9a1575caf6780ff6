/*
 * Downloads a chat message's media, moves it into an app folder chosen by message type, and
 * records the progress, state and local path on the message. downloadFile queues a request whose
 * callbacks arrive in Listener. On success the temporary file is copied into place, and on failure
 * the message is reset and the partial file deleted. A cached name stored under the message id
 * acts as a stop mark: onFailure sets it, onProgress then cancels the download, and onSuccess does
 * nothing. Every message write goes through the companion's single-thread dispatcher, so writes
 * land in the order they are issued.
 */
package com.pelrovex.soulbook.chat.uploadservice

import android.util.Log
import android.widget.Toast

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.DownloadCallback
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.DownloadManager
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.DownloadRequest
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.Priority
import com.pelrovex.soulbook.chat.utils.FileUtils

import java.io.File
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

class FileDownloadService {
    companion object {
        // The message's media writes run one at a time in the order they are made, so a progress
        // write still pending can't undo the downloaded state written after it.
        private val writes = Executors.newSingleThreadExecutor { Thread(it, "media state").apply { isDaemon = true } }
            .asCoroutineDispatcher()
    }

    /**
     * Assigned inside downloadFile's coroutine just before the request is added, so any progress
     * callback that cancels through it runs after it is set.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * Passed as seconds: a 1 s connect timeout and a 2 s read timeout.
     */
    private val connectTimeout = 1
    private val readTimeout = 2

    /**
     * Each call starts a new IO coroutine that is not kept or cancelled here. The message id
     * doubles as the download id, so later cancel calls work by message id.
     */
    fun downloadFile(mediaFileData: DownloadMediaFileData) {
        CoroutineScope(Dispatchers.IO).launch {
            downloadManager = BackgroundJobConfig.getInstance().downloadManager
            val image = mediaFileData.imageContent
            val contact = mediaFileData.messageAndContact
            val file = mediaFileData.file
            // The request allows up to 3 retries. The same mediaFileData object comes back in
            // every callback, which is how Listener finds the message.
            downloadManager.add(
                DownloadRequest.Builder()
                    .url(image.url)
                    .downloadCallback(Listener())
                    .retryTime(3)
                    .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
                    .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
                    .destinationFilePath(file.absolutePath)
                    .mediaFileData(mediaFileData)
                    .priority(Priority.HIGH)
                    .downloadId(contact.message.messageId)
                    .allowedNetworkTypes(0)
                    .build()
            )
        }
    }

    private inner class Listener : DownloadCallback {
        override fun onStart(downloadId: String, connectedTime: Long) {}
        override fun onFailure(
            downloadId: String,
            errorCode: Int,
            errMsg: String,
            downloadMediaFileData: DownloadMediaFileData,
        ) {
            val contact = downloadMediaFileData.messageAndContact

            // Storing the message text under its id sets the stop mark, so later progress for this
            // message cancels and a late success is skipped.
            SoulBookApplication.getInstance().putCachedName(contact.message.messageId,contact.message.message)

            // Progress 0 with state NONE returns the message to its not-downloaded state before
            // the partial file is removed.
            updateMediaProgressAndState(contact.message.messageId, 0, MessageEntity.MediaState.NONE.mediaValue)
            FileUtils.deleteFile(
                SoulBookApplication.getInstance().contextForUi,
                downloadMediaFileData.file
            )
            Toast.makeText(SDKManager.getInstance().context, errMsg, Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess(
            downloadId: String,
            filePath: String,
            downloadMediaFileData: DownloadMediaFileData,
        ) {
            // only handle the download when no cached value exists for this message id
            if(SoulBookApplication.getInstance().getCachedName(downloadMediaFileData.messageAndContact.message.messageId) == null) {

                // Stays File("") when the type matches no branch or the document branch throws,
                // and that empty path is still copied to and saved.
                var appSpecificFileProviderUri = File("")
                // Media names join the message and thread title with an underscore: message "abc"
                // and title "t1" give "abc_t1". Images and videos also take the message timestamp
                // as a Date.
                when (downloadMediaFileData.messageAndContact.message.type) {
                    "image", "externalShareImage" -> {
                        appSpecificFileProviderUri =
                            FileUtils.getOutputMediaFile(SDKManager.getInstance().context,
                                "${
                                    downloadMediaFileData.messageAndContact.message.message
                                }_${downloadMediaFileData.messageAndContact.message.threadTitle}",
                                Date(downloadMediaFileData.messageAndContact.message.timestamp))

                    }
                    "video", "externalShareVideo" -> {
                        appSpecificFileProviderUri =
                            FileUtils.getOutputVideoFile(SDKManager.getInstance().context,
                                "${
                                    downloadMediaFileData.messageAndContact.message.message
                                }_${downloadMediaFileData.messageAndContact.message.threadTitle}",
                                Date(downloadMediaFileData.messageAndContact.message.timestamp))

                    }
                    "audioSharing", "audioVoiceNotes" -> {
                        appSpecificFileProviderUri =
                            FileUtils.getOutputAudioFile(SDKManager.getInstance().context,
                                "${
                                    downloadMediaFileData.messageAndContact.message.message
                                }_${downloadMediaFileData.messageAndContact.message.threadTitle}")
                    }
                    "documentSharing" -> {
                        // Document names come from additionalInfo: doc_name is unescaped and its
                        // extension removed, then the last four characters of the message and of
                        // the thread title are added. For example, "report.pdf" becomes "report_"
                        // + those four + "_" + those four, and doc_type is used as the file type.
                        try {
                            val jsonObject =
                                JSONObject(downloadMediaFileData.messageAndContact.message.additionalInfo)
                            val fileType = jsonObject.getString("doc_type")
                            val docName = jsonObject.getString("doc_name")
                            val unescapedName =
                                SoulBookApplication.getInstance().getStringUnescape(docName)
                            val finalName =
                                FilenameUtils.removeExtension(unescapedName) + "_" + FileUtils.getLastFourChars(
                                    downloadMediaFileData.messageAndContact.message.message)

                            appSpecificFileProviderUri = FileUtils.getOutputDocumentFile(
                                SoulBookApplication.getInstance().contextForUi,
                                "$finalName" + "_" + FileUtils.getLastFourChars(
                                    downloadMediaFileData.messageAndContact.message.threadTitle),
                                fileType
                            )
                        } catch (e: Exception) {
                            // Bad JSON or a missing doc_type or doc_name key is only logged, and
                            // the path stays empty.
                            Logger.logException(e)
                        }
                    }
                }
                // The copy comes before the state change, so Downloaded is written only after the
                // file has been moved, or the move has failed and been logged.
                copyDownloadedFile(filePath, appSpecificFileProviderUri)
                val contact = downloadMediaFileData.messageAndContact

                // The state and path writes are queued in that order on the single-thread
                // dispatcher, so the path is saved after the message is marked Downloaded.
                updateMediaProgressAndState(contact.message.messageId, 100, MessageEntity.MediaState.Downloaded.mediaValue)
                updateLocalMediaPath(
                    contact.message.messageId,
                    appSpecificFileProviderUri.absolutePath
                )
            }
        }

        override fun onProgress(
            downloadId: String,
            bytesWritten: Long,
            totalBytes: Long,
            downloadMediaFileData: DownloadMediaFileData,
        ) {
            // Percent is computed in float: 512 of 2048 bytes gives 25. If totalBytes is 0, the
            // result is Int.MAX_VALUE for bytes written and 0 for none, because Float.toInt maps
            // infinity to the maximum and NaN to 0.
            val progress = (bytesWritten * 100.0f / totalBytes).toInt()
            if(SoulBookApplication.getInstance().getCachedName(downloadMediaFileData.messageAndContact.message.messageId) == null){
                val contact = downloadMediaFileData.messageAndContact
                if (SoulBookApplication.getInstance().getCachedName(contact.message.messageId) == null) {
                    updateMediaProgressAndState(contact.message.messageId, progress, MessageEntity.MediaState.Downloading.mediaValue)
                }
               } else if(SoulBookApplication.getInstance().getCachedName(downloadMediaFileData.messageAndContact.message.messageId) != null){
                // Once the stop mark exists, the download is cancelled by its id, which is the
                // message id.
                downloadManager.cancel(downloadId)
            }
        }

        override fun onRetry(downloadId: String) {}
    }

    /**
     * Any earlier file at the target is deleted first, then the temporary file is copied and
     * removed. An exception is only logged, so the caller goes on to mark the download as done.
     */
    private fun copyDownloadedFile(fileInFilesDir: String, file: File) {
        try {
            val fileFrom: File = File(fileInFilesDir)
            val fileTo: File = file
            if (fileTo.exists()){
                FileUtils.deleteFile(SDKManager.getInstance().context,fileTo)
            }
            // The copy runs only from a regular file and only if the delete really cleared the
            // target, so overwrite=false never meets an existing file.
            if (fileFrom.isFile && fileFrom.exists() && !fileTo.exists()) {
                fileFrom.copyTo(fileTo,overwrite = false)
                fileFrom.delete()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("file save exception happens -->", ex.localizedMessage)
        }

    }

    private fun updateLocalMediaPath(messageId: String, mediaFilePath: String?, ) {
        // Writes run on the shared single-thread dispatcher, not in the caller's thread, so they
        // keep their issue order against the progress writes.
        CoroutineScope(writes).launch {
            MessageRepo.updateLocalMediaPath(messageId, mediaFilePath)
        }
    }


    private fun updateMediaProgressAndState(messageId: String,
                                            mediaUploadDownloadProgress: Int, mediaState: Int ) {
        CoroutineScope(writes).launch {
            MessageRepo.updateMediaProgress(messageId,
                mediaUploadDownloadProgress, mediaState)
        }
    }

}
