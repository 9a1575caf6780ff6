/*
 * Converts JSON bodies of XMPP messages into MessageEntity rows for the local database, and
 * handles marker and instruction payloads that never become messages. Both public getMessageEntity
 * overloads lead into the private suspend getMessageEntity. That method validates the JSON,
 * resolves bare sender and thread JIDs, and derives a sent, seen or received state from the inbox
 * thread's timestamps. It then builds the entity according to the body's type and version.
 * storeMarkerOrProcessElymInsIfNeeded routes "deleted" and "audioPlayed" bodies to marker storage
 * and "DorvavioInstruction" bodies to the push notification listener, sharing state through
 * SDKManager's maps, MessageRepo and MarkerRepo; XMPPClient.USER must be set before any
 * conversion.
 */
package com.evrilor.chatsdk.xmpp

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.util.MalformedJsonException
import com.google.gson.JsonParser
import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.api.service.InboxService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.roomdb.MarkerMsgEntity
import com.evrilor.chatsdk.messaging.roomdb.MarkerRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.OldMessageModel
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.messageparser.LinkDescriptionModel
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMessageBody
import com.evrilor.chatsdk.xmpp.service.MucLight
import org.apache.commons.lang3.RandomStringUtils
import org.apache.commons.text.StringEscapeUtils
import org.jivesoftware.smack.packet.Message
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import java.io.Reader
import java.io.StringReader
import java.util.Date

/**
 * Singleton: the constructor is private, so the companion's instance is the only object.
 */
class MessageEntityConverter private constructor() {
    /**
     * Picks an id for error reporting. It tries the JSON body's "id" first, then "messageId". A
     * parse failure, a body that is not an object, or the absence of both keys falls back to
     * stanzaId, and to a fixed text when that is null. Example: a body of {"messageId":"m1"}
     * yields "m1".
     */
    private fun _getMsgId(message: Message): String {
        try {
            val jsonElement = JsonParser.parseString(message.body)
            val jsonObject = if (jsonElement != null) {
                jsonElement.asJsonObject
            } else null
            if (jsonObject != null) {
                if (jsonObject.has("id")) {
                    return jsonObject.get("id").asString
                }
                if (jsonObject.has("messageId")) {
                    return jsonObject.get("messageId").asString
                }
            }
            // Throwing sends the missing-key case to the same stanzaId fallback as a parse error.
            throw Exception("id & messageId missing")
        } catch (e: Exception) {
            return message.stanzaId ?: "stanzaId is null"
        }
    }


    companion object {
        private var userName: String? = null
        private var userImage: String? = null

        /**
         * Created once, when the companion is initialised; getInstance always returns this object.
         */
        internal val instance = MessageEntityConverter()

        fun getInstance(): MessageEntityConverter {
            return instance
        }
    }

    /**
     * The body's "message" field holds the id of the audio message that was played. That id goes
     * into audioPlayedMessages and gets an "audioPlayed" marker. The stored message's subType is
     * updated only when isoffline is true. An unparsable body or a missing id returns without any
     * effect.
     */
    private fun _saveAudioRecordingHeardMarkerMessage(body: String, isoffline: Boolean) {
        val audioRecordingMarkerJson = getOldMessageModel(body)
        if (audioRecordingMarkerJson == null) return
        val messageId = audioRecordingMarkerJson.message

        if (messageId == null) return
        SDKManager.getInstance().audioPlayedMessages.put(messageId, true)

        val obj = MarkerMsgEntity(
            messageId,
            "audioPlayed"
        )

        MarkerRepo.insertMarkerMsg(obj)

        if (isoffline) {
            MessageRepo.updateSubType(mutableListOf(messageId), "audioPlayed")
        }
    }

    /**
     * Returns null for an empty-string body, for a thread deleted or cleared after the packet, and
     * for dropped message kinds. It throws when XMPPClient.USER is unset or the body is not valid
     * JSON, and a null body counts as invalid. The Smack overload catches these throws and returns
     * a corrupted-message entity instead.
     */
    private suspend fun getMessageEntity(
        from: Jid,
        to: Jid?,
        msgType: String,
        msgBody: String?,
        packetTimestamp: Long,
        isoffline: Boolean
    ): MessageEntity? {
        if (msgBody == "") return null
        if (XMPPClient.USER.isNullOrEmpty()) {
            throw IllegalArgumentException("XMPPClient.USER is empty")
        }
        if (!msgBody.isJsonValid()) {
            throw IllegalArgumentException("msg.body is invalid")
        }

        val xMessageBody = GsonParser.getInstance().gson.fromJson(
            msgBody,
            XMPPMessageBody::class.java
        )
        // getSenderJid returns either a resource or a bare JID, so the result is stringified and
        // then normalised by getBareJid. For a group chat from room@host/alice, the sender becomes
        // "alice".
        val senderJid = SDKUtils.getBareJid(getSenderJid(from, msgType).toString())
        val threadJid = SDKUtils.getBareJid(getThreadJid(from, to, msgType, senderJid).asBareJid().toString())

        val dbThread = InboxService.getInstance().getInboxThread(threadJid)

        // Example: an own message with packet time 1000 and lastMarkerTimestamp 1500 is "seen",
        // and with a marker at 900 it is "sent". A thread not yet in the inbox uses -1, so an own
        // message there is never "seen".
        val messageState = when {
            senderJid== XMPPClient.USER && (dbThread?.lastMarkerTimestamp ?: -1L) > packetTimestamp -> {
                "seen"
            }
            senderJid== XMPPClient.USER-> {
                "sent"
            }
            else -> {
                "received"
            }
        }

        // A missing thread yields -1 for both timestamps, so nothing is filtered out. Example:
        // deleted at 2000 and packet at 1500 returns null.
        if ((dbThread?.lastDeletedTimestamp ?: -1L) > packetTimestamp || (dbThread?.lastChatClearedTimestamp ?: -1L) > packetTimestamp) {
            return null      //  thread must have been deleted or chat cleared at that time
        }

        // These two types are parsed again into the older model. A null result from
        // getOldMessageModel makes !! throw, and the Smack overload turns that into a
        // corrupted-message entity.
        if (xMessageBody.type == "deleted") {
            val message = getOldMessageModel(msgBody)!!
            return MessageEntity.from(message).apply {
                deletedBy = senderJid
            }
        }else if (xMessageBody.type == "audioPlayed") {
            val message = getOldMessageModel(msgBody)!!
            return MessageEntity.from(message)
        }
        else if(isMissedCallMessage(senderJid, xMessageBody.type)){
            return null
        } else if (xMessageBody.ver == 1) {
            // Default text is info.message, or empty when info or its message is absent.
            var message = xMessageBody.info?.message ?: ""
            val extraData = when (xMessageBody.type) {
                "audioSharing", "audioVoiceNotes" -> {
                    // For audio, the message column holds the blob id and extraData holds the
                    // duration as text.
                    message = xMessageBody.info.blobId
                    xMessageBody.info.duration?.toString()
                }

                "missedCall", "missedVideoCall" -> {
                    // For missed calls, the text moves from message to extraData.
                    message = ""
                    xMessageBody.info.message?.toString()
                }
                "image", "externalShareImage" -> {
                    // Only this branch guards against a missing info; without it, extraData is
                    // empty. Example result: {"f_s":1234}.
                    if (xMessageBody.info != null) {
                        message = xMessageBody.info?.blobId ?: ""
                        JSONObject(
                            mapOf(
                                "f_s" to xMessageBody.info?.size
                            )
                        ).toString()
                    } else ""
                }

                "video", "externalShareVideo" -> {
                    message = xMessageBody.info.blobId
                    // Example: {"f_s":2048,"f_l":12,"isGif":true}; the isGif key is added only
                    // when the body carries it.
                    val json = JSONObject(
                        mapOf(
                            "f_s" to xMessageBody.info.size,
                            "f_l" to xMessageBody.info.duration
                        )
                    )
                    xMessageBody.info.gif?.let { gif ->
                        json.put("isGif", gif)
                    }
                    json.toString()
                }

                "documentSharing" -> {
                    // The document name is unescaped from Java-style escapes, so a backslash-n
                    // sequence in the name becomes a real newline.
                    message = xMessageBody.info.blobId
                    JSONObject(
                        mapOf(
                            "doc_type" to xMessageBody.info.type,
                            "doc_size" to xMessageBody.info.size,
                            "doc_name" to StringEscapeUtils.unescapeJava(xMessageBody.info.name),
                            "page_no" to xMessageBody.info.pageCount
                        )
                    ).toString()
                }

                "shareContact" -> {
                    // The contact details object is serialised by Gson into a string, which is
                    // nested inside this JSON object.
                    val json = JSONObject(
                        mapOf(
                            "contactName" to xMessageBody.info.contactName,
                            "dorvavioContactDetails" to GsonParser.getInstance().gson.toJson(
                                xMessageBody.info.dorvavioUserInfo
                            ),
                            "mobileNumber" to xMessageBody.info.mobileNumber,
                        )
                    )
                    // contactData is added only when contactInfo exists, and isSelected defaults
                    // to false. A JSONException is printed, and the card is kept without the
                    // array.
                    if (xMessageBody.info.contactInfo != null) {
                        try {
                            json.put(
                                "contactData",
                                JSONArray(xMessageBody.info.contactInfo.map {
                                    JSONObject(
                                        mapOf(
                                            "fieldValue" to it.fieldValue,
                                            "fieldType" to it.fieldType,
                                            "fieldName" to it.fieldName,
                                            "isSelected" to (it.isSelected ?: false)
                                        )
                                    )
                                })
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    json.toString()
                }

                "linkDescription" -> {
                    // A single imageUrl is wrapped in a list, and its absence gives an empty list;
                    // the preview is then serialised with Gson.
                    val gson = GsonParser.getInstance().gson
                    val desc = LinkDescriptionModel()
                    desc.title = xMessageBody.info?.title
                    desc.text = xMessageBody.info?.description
                    desc.domain = xMessageBody.info?.domain
                    desc.imageUrls = xMessageBody.info?.imageUrl?.let { listOf(it) } ?: ArrayList()
                    desc.url = xMessageBody.info?.url
                    gson.toJson(desc)
                }

                "externalShareArticle" -> {
                    // Article shares keep the message text from info.message and store the link
                    // details in extraData.
                    JSONObject(
                        mapOf(
                            "article_title" to xMessageBody.info.title,
                            "article_url" to xMessageBody.info.url,
                            "article_domain" to xMessageBody.info.domain,
                            "article_image" to xMessageBody.info.imageUrl
                        )
                    ).toString()
                }
                else -> ""
            }
            // The constructor is positional, so argument order must match MessageEntity exactly. A
            // missing id gets a random 32-character alphanumeric value, so converting the same
            // id-less body twice yields two different ids. The reply flag is true only when a
            // reply is present, and senderJid fills two positions.
            return xMessageBody.run {
                MessageEntity(
                    id ?: RandomStringUtils.randomAlphanumeric(32),
                    type,
                    message,
                    extraData,
                    packetTimestamp,
                    messageState,
                    threadJid,
                    info.caption,
                    fwd,
                    null,
                    null,
                    reply != null,
                    reply?.orgMsgId,
                    reply?.type,
                    GsonParser.getInstance().gson.toJson(reply) ?: "",
                    senderName,
                    "",
                    senderJid,
                    null,
                    null,
                    null,
                    null,
                    null,
                    info?.thumbnail,
                    null,
                    false,
                    ver.toInt(),
                    false,
                    senderJid,
                    0,
                    0,
                    0,
                    null
                )
            }
        } else {
            // Bodies older than version 1 map directly onto OldMessageModel.
            val message = getOldMessageModel(msgBody)!!
            // The match ignores case. adminTarget is read before the text may be replaced below,
            // so the admin check still sees the original target.
            if (message.type.equals("groupUpdated", true)) {
                val adminTarget = message.message
                // The text is rewritten only when a userProfileProvider is registered. A null
                // context or a null rewritten message drops the whole message. The provider
                // receives !isoffline.
                if (SDKManager.getInstance().userProfileProvider != null) {
                    Log.d("group update message", message.toString())
                    val groupJid = SDKUtils.getBareJid(from.asBareJid().toString())
                    val mContext = SDKManager.getInstance().context
                        ?: return null
                    val userProfileProvider = SDKManager.getInstance().userProfileProvider
                    val groupupdatemessage =
                        userProfileProvider?.getGroupUpdateMessage(
                            message,
                            mContext,
                            groupJid,
                            !isoffline
                        ) ?: return null
                    message.message = groupupdatemessage
                    message.state = messageState
                }
                Log.d("admin messages",message.toString())

                // makeAdmin updates are kept only when the promoted user is the current user.
                if ((message.subType == "makeAdmin" || message.subType == "makeAdminByCsv") && adminTarget != XMPPClient.USER) {
                    Log.d("admin messages","retuned null")

                    return null
                }
            }
            // The packet timestamp always overrides the body's timestamp, and the thread JID is
            // stored as threadTitle.
            message.timestamp = packetTimestamp
            message.messageId = message.messageId ?: RandomStringUtils.randomAlphanumeric(32)
            message.threadTitle = threadJid

            return MessageEntity.from(message)
        }
    }

    // In group chats the sender is the resource part of the from address
    private fun getSenderJid(from: Jid, msgType: String): Any {
        // Example: a group chat from room@host/bob gives "bob", and a chat from a@host/phone gives
        // a@host. A group chat without a resource falls back to the bare JID.
        return (if (msgType == Message.Type.groupchat.toString()) from.resourceOrNull else null) ?: from.asBareJid()
    }

    // For chats sent by the current user the thread is the recipient, otherwise the sender
    private fun getThreadJid(from: Jid, to: Jid?, msgType: String, senderJid: String): Jid {
        // Example: own chat to b@host gives thread b@host. A null "to" falls back to "from", and
        // group chats always use "from".
        return (if (msgType == Message.Type.chat.toString() && senderJid == XMPPClient.USER) to else null) ?: from
    }

    /**
     * Returns null after logging, both locally and via FirebaseUtils, when the body is invalid or
     * Gson fails; this is only used for instruction notification.
     */
    private fun getMessageModel(msgBody: String?): MessageModel? {
        try {
            if (!msgBody.isJsonValid()) {
                throw IllegalArgumentException("msgBody is invalid in getMessageModel")
            }
            val messageModel = GsonParser.getInstance().gson.fromJson(
                msgBody,
                MessageModel::class.java
            )
            return messageModel
        } catch (e: Exception) {
            Log.e("Exception processing getMessageModel", e.stackTraceToString())
            FirebaseUtils.logException(
                e,
                "Exception processing getMessageModel"
            )
        }
        return null
    }

    /**
     * Same validate, parse and log pattern for OldMessageModel; callers that use !! depend on a
     * non-null result.
     */
    private fun getOldMessageModel(body: String?): OldMessageModel? {
        try {
            if (!body.isJsonValid()) {
                throw IllegalArgumentException("msg.body is invalid in getOldMessageModel")
            }
            return GsonParser.getInstance().gson.fromJson(
                body,
                OldMessageModel::class.java
            )
        } catch (e: Exception) {
            Log.e("Exception processing getOldMessageModel", e.stackTraceToString())
            FirebaseUtils.logException(
                e,
                "Exception processing getOldMessageModel"
            )
        }
        return null
    }

    private fun isCallMessage(messageType: String): Boolean =
        messageType == "missedCall" || messageType == "missedVideoCall"

    /**
     * Null or empty input is rejected before any reader is created.
     */
    private fun String?.isJsonValid(): Boolean {
        if (this == null || isEmpty()) return false
        return StringReader(this).isJsonValid()
    }

    /**
     * Wraps the reader in android.util.JsonReader and checks it with the token walk below.
     */
    private fun Reader.isJsonValid(): Boolean = JsonReader(this).isJsonValid()

    // Walks through all tokens; only a malformed document counts as invalid
    private fun JsonReader.isJsonValid(): Boolean {
        try {
            while (true) {
                val token = peek()
                // Only MalformedJsonException is caught. Any other exception, including the
                // AssertionError branch, propagates to the caller.
                if (token == JsonToken.END_DOCUMENT || token == null) return true
                when (token) {
                    JsonToken.BEGIN_ARRAY -> beginArray()
                    JsonToken.END_ARRAY -> endArray()
                    JsonToken.BEGIN_OBJECT -> beginObject()
                    JsonToken.END_OBJECT -> endObject()
                    JsonToken.NAME -> nextName()
                    // Scalar values are consumed without being inspected.
                    JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.NULL -> skipValue()
                    JsonToken.END_DOCUMENT -> return true
                    else -> throw AssertionError(token)
                }
            }
        } catch (e: MalformedJsonException) {
        }
        return false
    }

    /**
     * Example: "missedVideoCall" from XMPPClient.USER returns true; the same type from anyone else
     * returns false.
     */
    private fun isMissedCallMessage(senderJid: String, messageType: String): Boolean =
        isCallMessage(messageType) && senderJid == XMPPClient.USER

    /**
     * Returns true for every "DorvavioInstruction" body, whether or not listeners were notified,
     * and notifies them only when isoffline is true.
     */
    private suspend fun processElymInsIfNeeded(
        body: String,
        msgtype: String,
        isoffline: Boolean
    ): Boolean {
        return if (msgtype == "DorvavioInstruction") {
            if (isoffline) {
                notifyElymInstListeners(body)
            }
            true
        } else false
    }

    /**
     * With deletedMsgIds, each non-null id is recorded in deleteMessages, deleted through
     * MessageRepo and given a marker, and all markers are inserted in one call after the loop.
     * Otherwise, the single id in "message" is handled the same way. An unparsable body returns
     * early.
     */
    private fun saveDeleteMarkerMessage(s: String, isoffline: Boolean) {
        val messageModel = getOldMessageModel(s) ?: return
        if (messageModel.deletedMsgIds != null) {

            val markers = mutableListOf<MarkerMsgEntity>()
            messageModel.deletedMsgIds!!.forEach {
                it?.let {
                    SDKManager.getInstance().deleteMessages[it] =
                        messageModel.deletedBy

                    // In the bulk path, a null deletedBy is passed to the repo as an empty string.
                    MessageRepo.deleteMsg(it, messageModel.deletedBy ?: "")

                    markers.add(
                        MarkerMsgEntity(
                            it,
                            "deleted",
                            messageModel.deletedBy
                        )
                    )
                }
            }
            MarkerRepo.insertMarkerMsgList(markers)
        } else {
            messageModel.message?.let {
                SDKManager.getInstance().deleteMessages[it] =
                    messageModel.deletedBy

                MessageRepo.deleteMsg(it, messageModel.deletedBy)
                MarkerRepo.insertMarkerMsg(
                    MarkerMsgEntity(
                        it,
                        "deleted",
                        messageModel.deletedBy
                    )
                )
            }
        }
    }

    /**
     * Returns true for marker types even when the body failed to parse, so the caller treats the
     * message as handled.
     */
    private fun storeMarkerIfNeeded(
        message: String,
        msgType: String,
        isoffline: Boolean
    ): Boolean {
        when (msgType) {
            "deleted" -> {
                saveDeleteMarkerMessage(message, isoffline)
            }
            "audioPlayed" -> {
                _saveAudioRecordingHeardMarkerMessage(message, isoffline)
            }
            else -> return false
        }
        return true
    }

    /**
     * The parsed body's own type must also be "DorvavioInstruction"; otherwise the listener is not
     * called.
     */
    suspend fun notifyElymInstListeners(body: String?) {
        val messageModel = getMessageModel(body)
        messageModel ?: return
        if (messageModel.type != "DorvavioInstruction") return

        val pushNotificationListener = SDKManager.getInstance().pushNotificationListener
        pushNotificationListener?.onInstructionMessageReceived(messageModel)
    }

    /**
     * For inbox API messages, isoffline is false and there is no try/catch, so invalid bodies
     * throw to the caller.
     */
    suspend fun getMessageEntity(
        message: InBoxAPIModel.Message,
        timestamp: Long
    ): MessageEntity? {
        return getMessageEntity(
            JidCreate.from(message.from),
            JidCreate.from(message.to),
            message.type,
            message.body,
            timestamp,
            isoffline = false
        )
    }

    /**
     * Every exception is converted into a corrupted-message entity, so this overload returns null
     * only for dropped messages.
     */
    suspend fun getMessageEntity(
        message: Message,
        timestamp: Long,
        storeCorruptedMessage: Boolean = true
    ): MessageEntity? {
        try {
            val from = message.from
            val to = message.to

            if (storeCorruptedMessage) {
                // MUC Light affiliation changes are handed to MucLight and never become entities.
                if (message.hasExtension("urn:xmpp:muclight:0#affiliations")) {
                    MucLight.getInstance().processAffliations(message)
                    return null
                }
                // A quick parse picks out instruction bodies before full conversion; a body that
                // fails this parse goes straight to the catch.
                val msg = GsonParser.getInstance().gson.fromJson(
                    message.body,
                    OldMessageModel::class.java
                )
                if (msg.type == "DorvavioInstruction") {
                    return MessageEntity.from(msg)
                }
            }
            // storeCorruptedMessage is passed through as the isoffline argument.
            return getMessageEntity(from, to, message.type.toString(), message.body, timestamp, storeCorruptedMessage)
        } catch (e: Exception) {
            // The report includes the id chosen by _getMsgId and a readable form of the timestamp.
            FirebaseUtils.logException(
                e,
                "mamService Decode Msg / Process Elym Instruction Exception",
                "",
                hashMapOf(
                    "messageId" to _getMsgId(message),
                    "timestamp" to Date(timestamp).toString()

                )
            )
            Log.e("mamService Decode Msg / Process Elym Instruction Exception", "${e.message}")

            // A failure still produces an entity, so the message is still returned.
            return MessageEntity.fromCorruptedMessage(message, timestamp)
        }
    }

    suspend fun storeMarkerOrProcessElymInsIfNeeded(
        msg: String?,
        msgType: String?,
        isoffline: Boolean
    ): Boolean {
        // A message without a body or type is neither a marker nor an instruction.
        if (msg == null || msgType == null) return false
        // Marker types are checked first. A "deleted" body, for example, returns true without any
        // instruction handling.
        val isMarker = storeMarkerIfNeeded(msg, msgType, isoffline)
        return if(!isMarker){
            processElymInsIfNeeded(msg,msgType,isoffline)
        } else true
    }

}
