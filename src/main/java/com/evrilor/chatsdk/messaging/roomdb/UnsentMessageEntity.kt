/*
 * Defines a Room table row, unsent_message_tbl, that holds a flat copy of a message's content,
 * sender, receiver, group, reply, forward and media fields, keyed by messageId. The companion
 * factory builds a row from a MessageEntity field by field and takes the chat type from its caller
 * rather than from the source message.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "unsent_message_tbl")
data class UnsentMessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "message_id")
    var messageId: String = "",
    var type: String? = "",
    var message: String? = "",
    @ColumnInfo(name = "additional_info")
    val additionalInfo: String? = "",
    var timestamp: Long = 0,
    var state: String? = "",
    @ColumnInfo(name = "thread_title")
    var threadTitle: String? = "",
    val caption: String? = "",
    val isForwarded: Boolean = false,
    @ColumnInfo(name = "forwarded_msg_id")
    val forwardedMessageId: String? = "",
    @ColumnInfo(name = "forwarded_msg_sender")
    val forwardedMessageSender: String? = "",
    @ColumnInfo(name = "is_reply")
    val isReply: Boolean = false,
    @ColumnInfo(name = "reply_to_msg_id")
    val replyToMessageId: String? = "",
    @ColumnInfo(name = "reply_to_msg_type")
    val replyToMessageType: String? = "",
    @ColumnInfo(name = "reply_to_hint")
    val replyToHint: String? = "",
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
    val mediaThumbnail: String? = "",
    @ColumnInfo(name = "old_group_name")
    val oldGroupName: String? = "", // In case of group name changes
    @ColumnInfo(name = "use_contact")
    val useContact: Boolean = false,
    @ColumnInfo(name = "msg_ver")
    val msgVer: Int = 1,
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

    @ColumnInfo(name = "chat_type")
    var chatType: String? = "",

    var members: String? = "",
    var description: String? = "",

    ) {

    companion object {
        @JvmStatic
        fun from(message: MessageEntity, type: String): UnsentMessageEntity {
            // The first 29 arguments, up to contactId, are positional and must stay in the
            // constructor's order. If a new parameter is inserted among them, values can shift
            // into the wrong fields with no compile error wherever neighbouring fields share the
            // String? type. members and description are not passed, so every row built here keeps
            // their defaults. chatType is set from the type argument.
            return UnsentMessageEntity(
                message.messageId,
                message.type,
                message.message,
                message.additionalInfo,
                message.timestamp,
                message.state,
                message.threadTitle,
                message.caption,
                message.isForwarded,
                message.forwardedMessageId,
                message.forwardedMessageSender,
                message.isReply,
                message.replyToMessageId,
                message.replyToMessageType,
                message.replyToHint,
                message.senderName,
                message.senderImage,
                message.sender,
                message.receiverName,
                message.receiverImage,
                message.groupName,
                message.groupImage,
                message.subType,
                message.mediaThumbnail,
                message.oldGroupName,
                message.useContact,
                message.msgVer,
                message.isSelected,
                message.contactId,
                groupType = message.groupType,
                mediaState = message.mediaState,
                mediaProgress = message.mediaProgress,
                audioPlayedState = message.audioPlayedState,
                chatType = type
            )
        }
    }
}
