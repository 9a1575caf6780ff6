package com.pelrovex.soulbook.chat.uploadservice

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.dorvavio.Utils.Logger
import com.dorvavio.Utils.SharedPrefUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch

class FileUploadService : JobIntentService() {


    companion object {

        /**
         * Unique job ID for this service.
         */
        private const val JOB_ID = 122

        /**
         * Convenience method to enqueue work in to this service.
         */
        fun enqueueUpload(context: Context?, work: Intent?) {
            // Both arguments must be non-null; the !! turns a null context or intent into a
            // NullPointerException at enqueue time.
            JobIntentService.enqueueWork(context!!, FileUploadService::class.java, JOB_ID, work!!)
        }

    }

    /**
     * Builds the target directory path for storing a media file based on its message type.
     *
     * @param childDir The message type of the media file.
     * @return The target {@link File} directory, or null if the type is unsupported.
     */
    private fun getTargetDirectory(childDir: String): File? {
        return when (childDir) {
            // Images and videos
            "image", "externalShareImage","video","externalShareVideo" -> ChatWrapUtils().getMediaDirectory()

            // Audio
            "audioSharing", "audioVoiceNotes" -> ChatWrapUtils().getSentAudioDir()

            // Documents
            "documentSharing" -> ChatWrapUtils().getSentDocumentsDir()

            // Unsupported type
            else -> null
        }
    }


    /**
     * Builds a unique file name based on message type and metadata.
     *
     * @param mediaFileData The media file data containing image content and message entity.
     * @param date The formatted timestamp used as a unique file identifier.
     * @return The generated file name, or an empty string if the type is unsupported.
     */
    private fun buildFileName(mediaFileData: UploadMediaFileData, date: String): String {
        val objectId = mediaFileData.imageContent.objectId
        val threadTitle = mediaFileData.messageEntity.threadTitle


        // Image, video and audio names join date (yyyyMMdd_HHmmss) and objectId with no separator,
        // and a null threadTitle appears as the text "null".
        return when (mediaFileData.messageEntity.type) {

            // Image file
            "image", "externalShareImage" ->
                "IMG_$date${objectId}_${threadTitle}.jpg"

            // Video file
            "video", "externalShareVideo" ->
                "VID_$date${objectId}_${threadTitle}.mp4"

            // Audio file
            "audioSharing", "audioVoiceNotes" ->
                "AUD_$date${objectId}_${threadTitle}." + FileUtils.getFileExtensionOrMp3(mediaFileData.imagePath)

            // Document file (parsed from additional info JSON)
            "documentSharing" -> {
                // Any failure here gives "", so copyMediaToLocal skips the copy. This includes
                // missing doc_type or doc_name, or an objectId or threadTitle shorter than four
                // characters, which makes substring throw.
                try {
                    val json = mediaFileData.messageEntity.additionalInfo
                    if (json != null) {
                        val jsonObject = JSONObject(json)
                        val docType = jsonObject.getString("doc_type")
                        // Example: docName "report", objectId "ab12345", threadTitle "room9876",
                        // docType "pdf" give "report_2345_9876.pdf".
                        val docName = SoulBookApplication.getInstance().unescapeText(jsonObject.getString("doc_name"))

                        // Format: {docName}_{lastFourOfObjectId}_{lastFourOfThreadTitle}.{docType}
                        "${docName}_${lastFourChars(objectId)}_${threadTitle?.let { lastFourChars(it) }}.$docType"
                    } else ""
                } catch (e: Exception) {
                    Logger.logException(e)
                    ""   // Fallback for invalid document metadata
                }
            }

            // Unsupported message type → return empty name
            else -> ""
        }
    }

    /**
     * Returns the last 4 characters of a string.
     */
    private fun lastFourChars(value: String): String = value.substring(value.length - 4)

    /**
     * Resolves the media type string for the given message entity.
     *
     * Priority order:
     * 1. Known message types (audio, document)
     * 2. File path-based detection (image vs video)
     */
    private fun resolveMediaType(messageEntity: MessageEntity, filePath: String): String {
        return when (messageEntity.type) {

            // Audio message types
            "audioSharing", "audioVoiceNotes" -> "audio"

            // Document type (read from additional info JSON)
            "documentSharing" -> {
                // A missing doc_type throws JSONException, which is not caught here. The call at
                // the params step runs before the coroutine's try, so it reaches onHandleWork.
                val docType = JSONObject(messageEntity.additionalInfo)
                    .getString("doc_type")

                docType.takeIf { it.isNotEmpty() } ?: ""
            }

            // Fallback: determine media type from the file path
            else -> when {
                // Any path not recognised as an image is reported as "video".
                FileUtils.isImageFile(filePath) -> "image"
                else -> "video"
            }
        }
    }

    private fun getThumbnailAndSendMessage(mUploadMediaFileData: UploadMediaFileData) {
        val params = HashMap<String, Any>()
        params["objectId"] = mUploadMediaFileData.imageContent.objectId
        params["type"] = resolveMediaType(
            messageEntity = mUploadMediaFileData.messageEntity,
            filePath = mUploadMediaFileData.imagePath
        )

        // The request runs on an IO coroutine, and onHandleWork waits until the upload finishes.
        // When the token is empty, nothing happens and the message state is left
        // unchanged.
        val latch = CountDownLatch(1)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(token)) {  // Check if token is not empty before proceeding
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)  // Set the request method to POST
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!)) // Add the token to the request
                        .setBodyParams(params) // Add the parameters to the request
                        .setBaseUrl("https://api.example/")  // Set the base URL of the API
                        .setUrl("api/media/getThumbnail")  // Set the endpoint for fetching the thumbnail
                        .addInterceptor(MaxRetryCountInterceptor(2)) // Retry up to 2 times
                        .execute(object : RestNetworkListener {

                            override fun buildNetworkError(statusCode: Int, apiData: ByteArray?): NetworkError {
                                return super.buildNetworkError(statusCode, apiData)
                            }

                            // A failed request becomes a response with code "0" and no url.
                            // processUploadResponse then takes its failure branch and resets the
                            // media state.
                            override fun onError(networkError: NetworkError) {
                                try {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("url", "")
                                    jsonObject.put("code", "0")
                                    processUploadResponse(jsonObject, mUploadMediaFileData)
                                } catch (e: Exception) {
                                    Logger.logException(e)
                                } finally {
                                    latch.countDown()
                                }
                            }

                            override fun onSuccess(jsonObject: JsonElement?, statusCode: Int) {
                                // The JsonElement is passed as-is; processUploadResponse re-parses
                                // its toString() as a JSONObject.
                                try {
                                    processUploadResponse(jsonObject, mUploadMediaFileData)
                                } finally {
                                    latch.countDown()
                                }
                            }
                        })
                } else {
                    latch.countDown()
                }
            } catch (e: Exception) {
                Logger.logException(e)  // Log any exceptions
                latch.countDown()
            }
        }
        latch.await()
    }

    private fun isImageOrVideo(type: String?): Boolean =
        type == "image" ||
                type == "externalShareImage" ||
                type == "video" ||
                type == "externalShareVideo"

    /**
     * Copies a media file from its original path to a local directory chosen by its message type,
     * and stores the copied file's path in the message entity.
     *
     * Other file types are ignored.
     *
     * @param mUploadMediaFileData Contains media info, path, and message details.
     * @param date Formatted upload date used in the file name.
     */
    private fun copyMediaToLocal(mUploadMediaFileData: UploadMediaFileData, date: String) {
        // Generate a unique file name based on media type and metadata
        val fileName = buildFileName(mUploadMediaFileData, date)

        // Resolve the appropriate directory based on the media type
        val targetDir = mUploadMediaFileData.messageEntity.type?.let { getTargetDirectory(it) }

        // An unsupported type or an empty file name means no copy, and localMediaPath keeps its
        // previous value.
        if (fileName.isNotEmpty() && targetDir != null) {
            // Ensure the target directory exists before writing the file
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }

            val sourceFile = File(mUploadMediaFileData.imagePath)
            val destinationFile = File(targetDir, fileName)

            // On a copy failure the exception is only logged. localMediaPath is still set to the
            // destination, which may be absent or partial.
            try {
                // Stream-based copy to avoid loading large files into memory
                FileInputStream(sourceFile).use { input ->
                    FileOutputStream(destinationFile).use { output ->
                        val buffer = ByteArray(8192)
                        var bytes: Int
                        // read returns -1 at end of stream, and only the bytes actually read are
                        // written.
                        while (input.read(buffer).also { bytes = it } != -1) {
                            output.write(buffer, 0, bytes)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }

            // Update the message entity with the local stored media path
            mUploadMediaFileData.messageEntity.localMediaPath = destinationFile.absolutePath
        }
    }


    /**
     * The path is recorded in shared preferences before the response is inspected, so both
     * failures and successes are recorded.
     */
    private fun processUploadResponse(response: Any?,mUploadMediaFileData: UploadMediaFileData) {
        // Add uploaded media path to shared preferences.
        SharedPrefUtils.getInstance().addUploadedMedia(
            mUploadMediaFileData.imagePath, System.currentTimeMillis()
        )

        try {
            val currentDate = SimpleDateFormat("yyyyMMdd_HHmmss").format(
                Date()
            )

            // A null or empty response changes nothing on the entity and sends nothing.
            if (response != null && response.toString().isNotEmpty()) {

                val jObj = JSONObject(response.toString())
                // Any code other than 1 counts as failure. A response without a "code" key is
                // treated as success.
                if (jObj.has("code") && jObj.getInt("code") != 1) {
                    mUploadMediaFileData.messageEntity.mediaState =
                        MessageEntity.MediaState.NONE.mediaValue
                    MessageRepo.insert(mUploadMediaFileData.messageEntity)
                    if (SDKManager.getInstance().isNetworkOnline()) {
                        SoulBookApplication.getInstance().getProgressListener()
                            .onMediaStateChanged(mUploadMediaFileData.messageEntity.type)
                    }
                } else {
                    // "empty" is stored as mediaThumbnail when the url is missing or blank.
                    var s = "empty"
                    if (jObj.has("url") && !jObj.getString("url").isEmpty()) {
                        s = jObj.getString("url")
                    }

                    // This order matters. The entity must carry the uploaded state, the f_s/f_l
                    // fields and localMediaPath before sendMessage reads it.
                    updateMessageEntity(mUploadMediaFileData, s)
                    copyMediaToLocal(mUploadMediaFileData, currentDate)
                    SDKManager.getInstance().messageProcessingService.sendMessage(
                        mUploadMediaFileData.messageEntity,
                        mUploadMediaFileData.isType
                    )
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun updateMessageEntity(mUploadMediaFileData: UploadMediaFileData, objectKey: String) {
        val entity = mUploadMediaFileData.messageEntity
        entity.message = mUploadMediaFileData.imageContent.objectId
        entity.mediaThumbnail = objectKey
        entity.mediaState = MessageEntity.MediaState.Uploaded.mediaValue

        // Only image and video types get size and duration metadata; other types keep their
        // additionalInfo unchanged.
        if (!isImageOrVideo(mUploadMediaFileData.messageEntity.type)) return

        val fileSize = FileUtils.formatFileSize(File(mUploadMediaFileData.imagePath))
        // Existing keys in additionalInfo are kept, and only f_s and f_l are added or overwritten.
        val json = if (mUploadMediaFileData.messageEntity.additionalInfo.isNullOrEmpty()) {
            JSONObject()
        } else {
            JSONObject(mUploadMediaFileData.messageEntity.additionalInfo)
        }

        when (mUploadMediaFileData.messageEntity.type) {
            "image", "externalShareImage" -> json.put("f_s", fileSize)

            "video", "externalShareVideo" -> {
                json.put("f_s", fileSize)
                json.put("f_l", FileUtils.getFormattedDuration(mUploadMediaFileData.imagePath))
            }
        }
        mUploadMediaFileData.messageEntity.additionalInfo = json.toString()

    }


    override fun onHandleWork(intent: Intent) {
        // Gson returns null for a missing extra, so an intent without chat_file_upload_data is
        // ignored.
        val data: UploadMediaFileData? = Gson().fromJson(
            intent.getStringExtra("chat_file_upload_data"), UploadMediaFileData::class.java)
        if (data==null) return
        // Work is dropped when getCachedName returns a value for this message id.
        if (SoulBookApplication.getInstance().getCachedName(data.messageEntity?.messageId)!=null)return
        getThumbnailAndSendMessage(data)
    }




}
