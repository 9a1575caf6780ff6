/*
 * Turns an uploaded media file into outgoing chat messages, one per recipient, and reports
 * progress for the pending messages. The service instance holds the shared state: the content
 * object, the local file path, the message type, the default caption, and two lists of
 * MessageModel entries and recipient ids that are matched by index. A private coroutine task adds
 * byte counts into the service's running total and pushes a percentage for each pending message,
 * and UploadListener receives network callbacks with a reference back to the service.
 * processUploadResponse parses the server JSON and, for each eligible recipient, hands the file to
 * a helper under a typed file name, then sends a document, image, video or audio message either to
 * a user or to a group.
 */
package com.pelrovex.soulbook.chat.service

import android.text.TextUtils
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.model.GroupId
import com.evrilor.chatsdk.api.model.UserId
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.ui.chat.utils.AudioFileMetaData
import runtime.RuntimeInitializer
import runtime.ValueProvider
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

/**
 * The lateinit fields below must be assigned before processUploadResponse runs. If they are not,
 * reading them throws UninitializedPropertyAccessException, which that method's outer catch only
 * logs.
 */
class MultipleFileUploadService {
    /**
     * Compared against MessageModelConstant values to pick the document and voice-note paths. This
     * is separate from each MessageModel's own messageType, which decides between chat and group.
     */
    private var messageType: String? = null
    /**
     * Replaces the caption only for audio files.
     */
    private var defaultCaption: String? = null

    /**
     * Its objectId goes into every generated file name and every send call. It is also used to
     * rebuild filePath when the file is gone.
     */
    private lateinit var imageContent: ImageContent

    /**
     * Nullable, and it can be overwritten during processUploadResponse. Every iteration after the
     * replacement sees the new path.
     */
    private var filePath: String? = null
    /**
     * Parallel to userId: entry i is the message for recipient i. It needs at least as many
     * entries as userId, or the indexed read throws and the whole loop stops.
     */
    private lateinit var messageModel: ArrayList<MessageModel>
    private lateinit var userId: ArrayList<UserId>

    /**
     * Running total that updateProgress adds to. It starts at 0 for each service instance.
     */
    private  var bytesUploaded: Long = 0

    /**
     * Reassigned for each recipient, so a value never carries over between loop iterations.
     */
    private var caption: String? = null

    private val statusFlag: Int

    init {
        val value = ValueProvider.get(391)
        // Maps the provider value to three cases: negative gives -1, zero gives 46, and any
        // positive value gives 70.
        statusFlag = if (value >= 0) (if (value != 0) 70 else 46) else -1
    }

    // Implemented in native code
    external fun m(
        imageContent: ImageContent?,
        filePath: String?,
        messageModel: ArrayList<MessageModel>?,
        userId: ArrayList<UserId>?,
        messageType: String?,
        defaultCaption: String?
    )

    /**
     * Keeps its own copies of the upload parameters plus the owning service. As a nested class it
     * can write the service's private bytesUploaded.
     */
    private class UploadMultipleMediaFileChatTask(
        private val imageContent: ImageContent?,
        private val filePath: String,
        private val messageType: String,
        private val defaultCaption: String,
        private var messageModels: ArrayList<MessageModel>,
        private var userIds: ArrayList<UserId>,
        private var fileUploadService: MultipleFileUploadService
    ) {
        // Coroutine body, implemented in native code
        external fun create(value: Any?, continuation: Continuation<*>?): Continuation<*>?

        external fun invoke(scope: CoroutineScope?, continuation: Continuation<*>?): Any?

        external fun invokeSuspend(result: Any?): Any?

        private fun updateProgress(
            fileUploadService: MultipleFileUploadService,
            filePath: String,
            messageModels: ArrayList<MessageModel>,
            userIds: ArrayList<UserId>,
            fileSize: Long
        ) {
            // Cumulative, not per call: after calls with 300 and then 200, bytesUploaded is 500
            // higher than before the first call.
            fileUploadService.bytesUploaded += fileSize

            val file = File(filePath)
            // The denominator is the file's size on disk at this moment.
            val totalFileSize = file.length()
            // Example: a total of 250000 bytes against a 1000000-byte file gives 25.0, sent as 25.
            // If the file is missing, its length is 0, so the float division yields Infinity or
            // NaN. roundToInt then gives Int.MAX_VALUE for Infinity and throws for NaN.
            val progress = (fileUploadService.bytesUploaded.toFloat() / totalFileSize) * 100

            // If s0().u0() returns null, nothing is reported at all.
            if (com.pelrovex.soulbook.SoulBookApplication.s0()
                    .u0() != null
            ) {
                // The userIds.size check below limits updates to indices present in both lists, so
                // a shorter userIds list is tolerated here.
                for (i in messageModels.indices) {
                    // Uses the same s0().n0(msgId) == null test as processUploadResponse, so only
                    // messages passing it receive a progress value.
                    if (userIds.size > i && com.pelrovex.soulbook.SoulBookApplication.s0()
                            .n0(messageModels[i].msgId) == null
                    ) {
                        // Every qualifying message gets the same rounded percentage, computed once
                        // above.
                        com.pelrovex.soulbook.SoulBookApplication.s0()
                            .u0()
                            .D(
                                com.pelrovex.soulbook.SoulBookApplication.s0()
                                    .T0(),
                                progress.roundToInt(),
                                messageModels[i],
                                userIds[i].id
                            )
                    }
                }
            }
        }

        companion object {
            /**
             * Runs once when the JVM initializes the class, before any instance exists.
             */
            init {
                RuntimeInitializer.onInitialize(UploadMultipleMediaFileChatTask::class.java)
            }
        }
    }

    private external fun k(filePath: String, userId: String, tempFile: File)

    companion object {
        // Runs once at class initialization, before any companion member is called or any instance
        // is created.
        init {
            RuntimeInitializer.onInitialize(MultipleFileUploadService::class.java)
        }

        @JvmStatic
        external fun a(
            filePath: String,
            tempFile: File,
            fileNAme: String,
        ): Boolean

        @JvmStatic
        private external fun g(
            filePath: String,
            tempFile: File,
            fileNAme: String
        ): Boolean

    }

    external fun f(filePath: String)

    /**
     * Holds the service so the network callbacks can reach its state.
     */
    class UploadListener(private val service: MultipleFileUploadService) :
        RestNetworkListener {
        external override fun onError(networkError: NetworkError)

        external override fun onSuccess(jsonObject: JsonElement?, statusCode: Int)

        external override fun buildNetworkError(
            statusCode: Int,
            errorBody: ByteArray?
        ): NetworkError

        companion object {
            init {
                // Runs once when UploadListener is first initialized.
                RuntimeInitializer.onInitialize(UploadListener::class.java)
            }
        }
    }

    /**
     * Works per recipient index i over userId. A recipient is skipped silently when s0().n0(msgId)
     * is non-null, when the response is null or empty, or when the code is present and not 1.
     * Invalid JSON, a non-numeric code, or an index past messageModel throws. The outer catch then
     * logs it and drops all remaining recipients.
     */
    private fun processUploadResponse(
        jsonObjectData: Any?
    ) {
        try {
            // Formatted once before the loop, so every file name built in this call shares the
            // same fifteen-character stamp (date, underscore, time). It uses the device's default
            // locale.
            val time =
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss"
                ).format(
                    Date()
                )
            Logger.b(
                "image upload --- > ", "sendImageMessage: Thumbnail end"
            )
            for (i in userId.indices) {
                if (SoulBookApplication.s0()
                        .n0(messageModel[i].msgId) == null && jsonObjectData != null && jsonObjectData.toString().isNotEmpty()) {
                    // The response is re-parsed for each recipient. This is the same input each
                    // time, so a failure occurs on the first eligible recipient.
                    val jsonObject = JSONObject(jsonObjectData.toString())
                    // A response without a code counts as success
                    if (!jsonObject.has("code") || jsonObject.getInt("code") == 1) {
                        // Falls back to a path derived from imageContent.objectId. The field
                        // itself is replaced, so the fallback sticks for later recipients and
                        // later calls.
                        if (!File(
                                filePath
                            ).exists()
                        ) {
                            filePath =
                                ChatFileUtils.h(
                                    imageContent.objectId
                                ).absolutePath
                        }
                        // The message's msg text is treated as a file path. Because isFile already
                        // implies existence, the exists check below never changes the outcome.
                        val tempImagePath =
                            File(
                                messageModel[i].msg
                            )
                        if (tempImagePath.isFile) {
                            val exists = tempImagePath.exists()
                            if (exists) {
                                FileUtils.j(SDKManager.getInstance().getContext(), tempImagePath)
                            }
                        }

                        // Null or empty captions both become "", so the send calls never receive
                        // null from here.
                        if (android.text.TextUtils.isEmpty(
                                messageModel[i].caption
                            )
                        ) {
                            caption = ""
                        } else {
                            caption = messageModel[i].caption
                        }
                        val calender = Calendar.getInstance()

                        // Reading timeInMillis back later returns exactly
                        // messageModel[i].timestamp.
                        calender.timeInMillis = messageModel[i].timestamp

                        // When the message has no type, no send happens and f is not called for
                        // this recipient.
                        if (!android.text.TextUtils.isEmpty(messageModel[i].messageType)) {
                            // Three outcomes: no url key gives "", a url key with an empty value
                            // gives the literal "empty", and otherwise the server value is used.
                            val url =
                                if (jsonObject.has("url")) if (jsonObject.getString(
                                        "url"
                                    ).isEmpty()
                                ) "empty" else jsonObject.getString(
                                    "url"
                                ) else ""
                            // Exactly "chat" sends to a UserId. Any other non-empty type falls to
                            // the group branch below.
                            if (messageModel[i].messageType == "chat") {
                                // The document check comes first. After it, the file is classified
                                // by FileUtils.M, then P, then I, and the first match wins. If
                                // none match, nothing is sent, but f is still called.
                                if (messageType == MessageModelConstant.DOCUMENT_SHARING_MESSAGE) {
                                    try {
                                        // A null addInfo, unparsable JSON, or a missing doc_type
                                        // or doc_name key all land in the catch below. That skips
                                        // only the i call; the message is still sent.
                                        val addInfo = JSONObject(messageModel[i].addInfo!!)
                                        val docType = addInfo.getString("doc_type")
                                        val docName =
                                            SoulBookApplication.s0()
                                                .v0(
                                                    addInfo.getString("doc_name")
                                                )

                                        // The name is built as docName_e(objectId)_e(id).docType.
                                        // Example: docName "report", encoded parts "A" and "B",
                                        // type "pdf" give "report_A_B.pdf".
                                        this.i(
                                            filePath!!,
                                            "${docName}_${
                                                e(
                                                    imageContent.objectId
                                                )
                                            }_${
                                                e(
                                                    userId[i].id
                                                )
                                            }.${docType}"
                                        )
                                    } catch (e: Exception) {
                                        Logger.c(e)
                                    }
                                    // Sends the raw addInfo string, even when parsing it above
                                    // failed.
                                    SDKManager.getInstance().messageService.sendDocumentSharingMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        userId[i],
                                        url,
                                        messageModel[i].addInfo,
                                        calender.timeInMillis,
                                    )
                                } else if (FileUtils.M(filePath)) {
                                    // Only the f_s key is set for images. Videos add f_l as well.
                                    val addInfo = JSONObject()
                                    addInfo.put(
                                        "f_s", FileUtils.x(File(filePath))
                                    )

                                    // There is no separator between the time stamp and objectId.
                                    // Example: stamp T, objectId "abc", id "42" gives
                                    // "IMG_Tabc_42.jpg".
                                    j(
                                        filePath!!,
                                        "IMG_" + time + imageContent.objectId + "_" + userId[i].id + ".jpg"
                                    )
                                     SDKManager.getInstance().messageService.sendImageMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        userId[i],
                                         url,
                                        caption,
                                        addInfo.toString(),
                                        calender.timeInMillis,
                                    )
                                } else if (FileUtils.P(filePath)) {
                                    // Same pattern as images, with the VID_ prefix and a fixed
                                    // .mp4 extension. The extension is not taken from the file.
                                    j(
                                        filePath!!,
                                        "VID_" + time + imageContent.objectId + "_" + userId[i].id + ".mp4"
                                    )
                                    val addInfo = JSONObject()
                                    addInfo.put(
                                        "f_s", FileUtils.x(File(filePath))
                                    )
                                    addInfo.put(
                                        "f_l", FileUtils.H(filePath)
                                    )
                                    SDKManager.getInstance().messageService.sendVideoMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        userId[i],
                                        url,
                                        caption,
                                        addInfo.toString(),
                                        calender.timeInMillis,
                                    )
                                } else if (FileUtils.I(filePath)) {
                                    // Every audio recipient uses defaultCaption instead of the
                                    // message caption computed above.
                                    caption = defaultCaption

                                    // Unlike images and videos, the extension comes from
                                    // FileUtils.n(filePath).
                                    h(
                                        filePath!!,
                                        "AUD_" + time + imageContent.objectId + "_" + userId[i].id + "." + FileUtils.n(
                                            filePath
                                        )
                                    )
                                    Logger.b(
                                        "messageModel --- > ", "messageType: " + messageType
                                    )
                                    if (messageType == MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE) {
                                        val audioFileMetaData = AudioFileMetaData(caption)

                                        // The url argument is always "" here. The server url is
                                        // ignored for voice notes, and caption is read only
                                        // through AudioFileMetaData.
                                        SDKManager.getInstance().messageService.sendAudioVoiceNotesMessage(
                                            messageModel[i].msgId,
                                            imageContent.objectId,
                                            userId[i],
                                            "",
                                            audioFileMetaData.a(),
                                            audioFileMetaData.c(),
                                            calender.timeInMillis,
                                        )
                                    } else {
                                        // Receives neither the url nor the timestamp, only the ids
                                        // and caption.
                                        SDKManager.getInstance().messageService.sendAudioSharingMessage(
                                            messageModel[i].msgId,
                                            imageContent.objectId,
                                            userId[i],
                                            caption,
                                        )
                                    }
                                }
                            } else {
                                // The recipient id is reused as a group id. From here on the
                                // branch repeats the chat logic, with groupId in place of
                                // userId[i].
                                val groupId = GroupId()
                                groupId.id = userId[i].id

                                if (messageType == MessageModelConstant.DOCUMENT_SHARING_MESSAGE) {
                                    try {
                                        val addInfo = JSONObject(messageModel[i].addInfo!!)
                                        val docType = addInfo.getString("doc_type")
                                        val docName =
                                            SoulBookApplication.s0()
                                                .v0(
                                                    addInfo.getString("doc_name")
                                                )

                                        // Uses the same name pattern as the chat document path, so
                                        // a recipient's id ends up in the file name whether it is
                                        // a user or a group.
                                        this.i(
                                            filePath!!,
                                            "${docName}_${
                                                e(
                                                    imageContent.objectId
                                                )
                                            }_${
                                                e(
                                                    userId[i].id
                                                )
                                            }.${docType}"
                                        )
                                    } catch (e: Exception) {
                                        Logger.c(e)
                                    }

                                    SDKManager.getInstance().messageService.sendDocumentSharingMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        groupId,
                                        url,
                                        messageModel[i].addInfo,
                                        calender.timeInMillis,
                                    )
                                } else if (FileUtils.M(filePath)) {

                                    val addInfo = JSONObject()
                                    addInfo.put(
                                        "f_s", FileUtils.x(File(filePath))
                                    )
                                    // Unlike the chat branch, the file call comes after addInfo is
                                    // built. Only the f_s value is taken before the call.
                                    j(filePath!!,"IMG_" + time + imageContent.objectId + "_" + userId[i].id + ".jpg")
                                    SDKManager.getInstance().messageService.sendImageMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        groupId,
                                        url,
                                        caption,
                                        addInfo.toString(),
                                        calender.timeInMillis,
                                    )
                                } else if (FileUtils.P(filePath)) {
                                    j(filePath!!,"VID_" + time + imageContent.objectId + "_" + userId[i].id + ".mp4")
                                    val addInfo = JSONObject()
                                    addInfo.put(
                                        "f_s", FileUtils.x(File(filePath))
                                    )
                                    addInfo.put(
                                        "f_l", FileUtils.H(filePath)
                                    )

                                    SDKManager.getInstance().messageService.sendVideoMessage(
                                        messageModel[i].msgId,
                                        imageContent.objectId,
                                        groupId,
                                        url,
                                        caption,
                                        addInfo.toString(),
                                        calender.timeInMillis,
                                    )


                                } else if (FileUtils.I(filePath)) {
                                    // Same override as the chat branch: audio always uses
                                    // defaultCaption.
                                    caption = defaultCaption
                                    h(filePath!!,"AUD_" + time + imageContent.objectId + "_" + userId[i].id + "." + FileUtils.n(filePath))
                                    if (messageType == MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE) {
                                        val audioFileMetaData = AudioFileMetaData(caption)
                                        SDKManager.getInstance().messageService.sendAudioVoiceNotesMessage(
                                            messageModel[i].msgId,
                                            imageContent.objectId,
                                            groupId,
                                            "",
                                            audioFileMetaData.a(),
                                            audioFileMetaData.c(),
                                            calender.timeInMillis,
                                        )
                                    } else {
                                        SDKManager.getInstance().messageService.sendAudioSharingMessage(
                                            messageModel[i].msgId,
                                            imageContent.objectId,
                                            groupId,
                                            caption,
                                        )
                                    }
                                }
                            }

                            // Runs after the send for every recipient that reached this point,
                            // including files that matched no type.
                            f(
                                filePath!!,
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception inside the loop ends processing for all recipients still left.
            Logger.c(e)
        }
    }

    private external fun e(value: String): String

    private external fun i(filePath: String, fileName: String)


    private external fun h(filePath: String, fileName: String)

    private external fun j(filePath: String, fileName: String)


}
