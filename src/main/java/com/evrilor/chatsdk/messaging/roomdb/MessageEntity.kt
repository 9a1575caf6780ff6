/*
 * Maps one row of message_tbl to its columns and builds rows three ways: from an older message
 * model, from an unsent-message row, and from a raw XMPP stanza turned into a placeholder text
 * message. The stored integer mediaState is read back as an enum through getMediaStateValue. The
 * stanza path gets the sender and thread from the addresses, and the delivery state from the
 * inbox's last marker timestamp. It pulls the id and sender name out of a JSON body when it can.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.util.Log
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.evrilor.chatsdk.api.service.InboxService
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import org.apache.commons.lang3.RandomStringUtils
import org.jivesoftware.smack.packet.Message

/**
 * thread_title leads the composite index, so SQLite can use it for lookups by thread alone or by
 * thread plus a timestamp range.
 */
@Entity(tableName = "message_tbl",
    indices = [Index(value = ["thread_title", "timestamp"])])
/**
 * As a data class, equals, hashCode and copy cover every constructor property, including UI-side
 * values such as isSelected and mediaProgress, so two rows with the same messageId but different
 * progress are not equal.
 */
data class MessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "message_id")
    var messageId: String = "",
    var type: String? = "",
    var message: String? = "",
    @ColumnInfo(name = "additional_info")
    var additionalInfo: String? = "",
    var timestamp: Long = 0,
    var state: String? = "",
    @ColumnInfo(name = "thread_title")
    var threadTitle: String? = "",
    var caption: String? = "",
    val isForwarded: Boolean = false,
    @ColumnInfo(name = "forwarded_msg_id")
    val forwardedMessageId: String? = "",
    @ColumnInfo(name = "forwarded_msg_sender")
    val forwardedMessageSender: String? = "",
    @ColumnInfo(name = "is_reply")
    var isReply: Boolean = false,
    @ColumnInfo(name = "reply_to_msg_id")
    var replyToMessageId: String? = "",
    @ColumnInfo(name = "reply_to_msg_type")
    var replyToMessageType: String? = "",
    @ColumnInfo(name = "reply_to_hint")
    var replyToHint: String? = "",
    @ColumnInfo(name = "sender_name")
    var senderName: String? = "",
    @ColumnInfo(name = "sender_image")
    var senderImage: String? = "",
    var sender: String? = "",
    @ColumnInfo(name = "receiver_name")
    var receiverName: String? = "",
    @ColumnInfo(name = "receiver_image")
    var receiverImage: String? = "",
    @ColumnInfo(name = "group_name")
    var groupName: String? = "",
    @ColumnInfo(name = "group_image")
    var groupImage: String? = "",
    @ColumnInfo(name = "sub_type")
    var subType: String? = "",
    @ColumnInfo(name = "media_thumbnail")
    var mediaThumbnail: String? = "",
    @ColumnInfo(name = "old_group_name")
    val oldGroupName: String? = "",
    @ColumnInfo(name = "use_contact")
    val useContact: Boolean = false,
    @ColumnInfo(name = "msg_ver")
    var msgVer: Int = 1,
    @ColumnInfo(name = "is_selected")
    var isSelected: Boolean = false,
    @ColumnInfo(name = "contact_id")
    var contactId: String? = "",
    @ColumnInfo(name = "group_type")
    val groupType: Int? = 0,
    @ColumnInfo(name = "media_state")
    var mediaState: Int = 0,
    @ColumnInfo(name = "media_progress")
    var mediaProgress: Int = 0,
    @ColumnInfo(name = "audio_played_state")
    var audioPlayedState: String? = "",
    @ColumnInfo(name = "local_media_path")
    var localMediaPath: String? = null,
    var members: String? = "",
    var description: String? = "",
    var deletedBy: String? = null,
    var deleteByName: String? = null
) {

    // Scans the enum in declaration order and returns the first entry whose mediaValue matches. An
    // unknown stored value, such as 7, falls back to NONE, the same result as 0.
    fun getMediaStateValue(): MediaState {
        for (state in MediaState.values()) {
            if(state.mediaValue == mediaState)
                return state
        }
        return MediaState.NONE
    }

    // mediaValue is the integer written to the media_state column. Values must stay unique,
    // because getMediaStateValue returns the first match.
    enum class MediaState(var mediaValue: Int) {
        NONE(0), Uploaded(1), Downloaded(2), Uploading(3), Downloading(4)
    }

    companion object{
        @JvmStatic
        fun from(message: OldMessageModel): MessageEntity{
            return MessageEntity(
                messageId = message.messageId ?: "",
                type = message.type,
                message = message.message,
                additionalInfo = message.additionalInfo,
                timestamp = message.timestamp ?: 0,
                state = message.state,
                threadTitle = message.threadTitle,
                caption = message.caption,
                isForwarded = message.isForwarded ?: false,
                forwardedMessageId = message.forwardedMessageId,
                forwardedMessageSender = message.forwardedMessageSender,
                isReply = message.isReply ?: false,
                replyToMessageId = message.replyToMessageId,
                replyToMessageType = message.replyToMessageType,
                replyToHint = message.replyToHint,
                senderName = message.senderName,
                senderImage = message.senderImage,
                sender = message.sender,
                receiverName = message.receiverName,
                receiverImage = message.receiverImage,
                groupName = message.groupName,
                groupImage = message.groupImage,
                subType = message.subType,
                mediaThumbnail = message.mediaThumbnail,
                oldGroupName = message.oldGroupName,
                useContact = message.useContact ?: false,
                msgVer = message.msgVer ?: 0,
                isSelected = message.isSelected ?: false,
                groupType = message.groupType,
                mediaState = message.mediaState ?: 0,
                audioPlayedState = message.audioPlayedState,
                members = Gson().toJson(message.members),
                description = message.description,
                deletedBy = message.deletedBy
            )
        }

        suspend fun fromCorruptedMessage(message: Message, timestamp: Long): MessageEntity {
            // A null or empty body is replaced by the whole stanza serialized with the shared Gson
            // instance, so the placeholder text and the id lookup still have input.
            val body = message.body.takeIf { !message.body.isNullOrEmpty() } ?: GsonParser.getInstance().gson.toJson(message)
            val from = message.from
            val to = message.to
            val fromString = from?.resourceOrEmpty?.toString()
            val msgType = message.type?.toString()

            // In a group chat the sender is the bare form of resourceOrEmpty on the "from" address. In any
            // other chat type, or when that gives null, it is the bare "from" JID.
            val sender = SDKUtils.getBareJid(fromString).takeIf {
                msgType == Message.Type.groupchat.toString()
            } ?: SDKUtils.getBareJid(from?.asBareJid()?.toString())

            // This value becomes the thread. Group chats and incoming one-to-one messages use the
            // bare "from" address; a message whose sender is the current user uses the bare "to"
            // address. Example: if the current user sends to B, the sender equals XMPPClient.USER
            // and the type is not groupchat, so the result is B.
            val receiver = SDKUtils.getBareJid(from?.asBareJid()?.toString()).takeIf {
                msgType == Message.Type.groupchat.toString() || sender != XMPPClient.USER
            } ?: SDKUtils.getBareJid(to?.asBareJid()?.toString())

            val receivedInbox = InboxService.getInstance().getInboxThread(receiver)
            // Only the current user's own messages can be "seen", and only when the thread's
            // marker is strictly later. With a marker of 2000 and a timestamp of 1500 the state is
            // "seen"; with both at 1500 it is "sent". A missing inbox thread counts as -1, which
            // gives "sent" for any non-negative timestamp. Messages from anyone else are
            // "received".
            var state = if (sender == XMPPClient.USER && (receivedInbox?.lastMarkerTimestamp ?: -1L) > timestamp)
                "seen"
            else if (sender == XMPPClient.USER)
                "sent"
            else "received"

            // "messageId" takes precedence over "id"; whatever was read before a failure is kept
            fun getMessageIdAndSenderNameFromPayload(payload: String): Pair<String?, String?> {
                var msgId: String? = null
                var senderName: String? = null
                try {
                    // parseString throws on malformed JSON, and asJsonObject throws when the top
                    // level is not an object. In either case both values stay null.
                    val jObj = JsonParser.parseString(payload)?.asJsonObject
                    msgId = if (jObj?.has("id") == true) jObj.get("id").asString else null
                    if (jObj?.has("messageId") == true) {
                        // If "messageId" is present but not a primitive, asString throws here
                        // after the "id" value was already read, so that id is returned.
                        msgId = jObj.get("messageId").asString
                    }
                    if (jObj?.has("senderName") == true) {
                        senderName = jObj.get("senderName").asString
                    }
                }catch (e: Exception){
                    // The exception is logged and not rethrown, so a body that cannot be decoded
                    // still produces an entity.
                    FirebaseUtils.logExceptionDebugBuild(e, "attempt2 to decode msg")
                    Log.e("attempt2 to decode msg", ""+e.message)
                }
                return Pair(msgId, senderName)
            }

            val (payloadMsgId, payloadSenderName) = getMessageIdAndSenderNameFromPayload(body)
            // Without an id in the body, every call makes a new random 32-character alphanumeric
            // key. The same stanza handled twice therefore gets two different primary keys.
            val msgId = payloadMsgId ?: RandomStringUtils.randomAlphanumeric(32)

            // The raw body is kept in full after a fixed prefix, so the user sees the content even
            // though it was not parsed into a typed message.
            val msgText = "This is a corrupted message: \n$body"

            // The type is always "text". threadTitle is the derived receiver, and contactId
            // repeats the sender. Every other column keeps its constructor default.
            return MessageEntity(
                messageId = msgId,
                type = "text",
                message = msgText,
                timestamp = timestamp,
                state = state,
                threadTitle = receiver,
                senderName = payloadSenderName,
                sender = sender,
                msgVer = 1,
                contactId = sender
            )
        }

        @JvmStatic
        fun from(message: UnsentMessageEntity): MessageEntity{
            return MessageEntity(
                messageId = message.messageId,
                type = message.type,
                message = message.message,
                additionalInfo = message.additionalInfo,
                timestamp = message.timestamp,
                state = message.state,
                threadTitle = message.threadTitle,
                caption = message.caption,
                isForwarded = message.isForwarded,
                forwardedMessageId = message.forwardedMessageId,
                forwardedMessageSender = message.forwardedMessageSender,
                isReply = message.isReply,
                replyToMessageId = message.replyToMessageId,
                replyToMessageType = message.replyToMessageType,
                replyToHint = message.replyToHint,
                senderName = message.senderName,
                senderImage = message.senderImage,
                sender = message.sender,
                receiverName = message.receiverName,
                receiverImage = message.receiverImage,
                groupName = message.groupName,
                groupImage = message.groupImage,
                subType = message.subType,
                mediaThumbnail = message.mediaThumbnail,
                oldGroupName = message.oldGroupName,
                useContact = message.useContact,
                msgVer = message.msgVer,
                isSelected = message.isSelected,
                contactId = message.contactId,
                groupType = message.groupType,
                mediaState = message.mediaState,
                mediaProgress = message.mediaProgress,
                audioPlayedState = message.audioPlayedState,
                members = message.members,
                description = message.description
            )
        }
    }
}
