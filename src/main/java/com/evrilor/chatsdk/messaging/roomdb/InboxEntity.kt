/*
 * Represents one inbox conversation as a Room row in inbox_tbl and converts it to and from the
 * server inbox model, the UI ChatList model and stored messages. Rows are built from server data
 * by from(InboxDetail, …) or from a first message by from(MessageEntity, ContactEntity?, String).
 * Later messages are folded into an existing row by from(InboxEntity, MessageEntity), and rows go
 * out to the UI through toChatList. equals and hashCode are written by hand over all 23
 * constructor properties.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.data.ChatConstants
import com.evrilor.chatsdk.messaging.database.model.ChatList
import com.evrilor.chatsdk.utils.MsgUtils

import java.util.concurrent.TimeUnit

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * id is the primary key, and each converter that sets contactId gives it the same value as id,
 * except from(ChatList), which takes it from the contact model.
 */
@Entity(tableName = "inbox_tbl")
data class InboxEntity(
    @PrimaryKey var id: String = "",
    var title: String? = "",
    var type: String? = "",
    @ColumnInfo(name = "unread_count") var unreadCount: Int = 0,
    val count: Int = 0,
    var image: String? = "",
    @ColumnInfo(name = "contacted_count") val contactedCount: Int = 0,
    @ColumnInfo(name = "last_timestamp") var lastTimestamp: Long = 0,
    @ColumnInfo(name = "last_marker_timestamp") var lastMarkerTimestamp: Long = 0,
    @ColumnInfo(name = "contact_id") val contactId: String = "",
    @ColumnInfo(name = "is_thread_muted") var isThreadMuted: Boolean = false,
    @ColumnInfo(name = "message_id") var messageId: String? = "",
    @ColumnInfo(name = "message_type") var messageType: String? = "",
    @ColumnInfo(name = "is_online") val isOnline: Boolean = false,
    @ColumnInfo(name = "is_checked") var isChecked: Boolean = false,
    @ColumnInfo(name = "is_typing") val isTyping: String? = "",
    @ColumnInfo(name = "typed_user_name") val typedUserName: String? = "",
    @ColumnInfo(name = "last_chat_cleared_timestamp") var lastChatClearedTimestamp: Long = 0,
    @ColumnInfo(name = "is_deleted") var isDelete: Boolean = false,
    @ColumnInfo(name = "last_deleted_timestamp") var lastDeletedTimestamp: Long = 0,
    @ColumnInfo(name = "maintenance_info_view") var isSystemMessageContainer: Boolean = false,
    @ColumnInfo(name = "last_marker_msg_id")
    var lastMarkerMessageId: String? = null,
    @ColumnInfo(name = "last_marker_msg_timestamp")
    var lastMarkerMessageTimestamp: Long? = null
) {

    // Only the three @JvmStatic converters are static for Java callers. The two MessageEntity
    // converters must be reached through Companion from Java.
    companion object {

        /**
         * Microsecond server values are converted to milliseconds, and a null marker or cleared
         * timestamp becomes 0. The cleared timestamp gets 1000 ms added after conversion. The
         * deleted timestamp gets 1000 added with no unit conversion. count, contactedCount,
         * isOnline, isChecked, the typing fields and lastMarkerMessageTimestamp keep their
         * defaults.
         */
        @JvmStatic
        fun from(inbox: InBoxAPIModel.InboxDetail, msgId: String, msgType: String?): InboxEntity {

            // Inbox timestamps arrive in microseconds and are stored as milliseconds
            return InboxEntity(
                id = SDKUtils.getBareJid(inbox.getRemoteBareJid()),
                title = inbox.getRemoteName(),
                type = inbox.getContent().message.type,
                unreadCount = inbox.getUnreadCount(),
                image = inbox.getRemoteImage(),

                lastTimestamp = (inbox.getTimestamp() ?: 0).let {
                    // toMillis truncates rather than rounds. For example, 1,700,000,000,123,999 µs
                    // becomes 1,700,000,000,123 ms, and a null timestamp gives 0.
                    TimeUnit.MICROSECONDS.toMillis(
                        it.toLong()
                    )
                },
                lastMarkerTimestamp = if (inbox.getMarkerTimestamp() == null) 0 else TimeUnit.MICROSECONDS.toMillis(
                    inbox.getMarkerTimestamp().toLong()
                ),
                contactId = SDKUtils.getBareJid(inbox.getRemoteBareJid()),
                messageId = msgId,
                messageType = msgType,
                isDelete = inbox.isDeleted(),
                lastMarkerMessageId = inbox.getDisplayedMarker(),
                isThreadMuted = inbox.isMuted(),
                lastChatClearedTimestamp = if (inbox.getLastChatClearedTimestamp() == null) 0 else TimeUnit.MICROSECONDS.toMillis(
                    inbox.getLastChatClearedTimestamp().toLong()
                ) + 1000,
                lastDeletedTimestamp = if (inbox.getLastDeletedTimestamp() == null) 0 else inbox.getLastDeletedTimestamp()
                    .toLong() + 1000,

            )

        }

        /**
         * Copies 15 fields into a new ChatList. messageId, messageType, contactId, isDelete,
         * lastDeletedTimestamp, isSystemMessageContainer and the two marker-message fields are not
         * carried over. A ChatList made here and fed back through from(ChatList) therefore loses
         * them.
         */
        @JvmStatic
        fun toChatList(inboxEntity: InboxEntity): ChatList {
            return ChatList().apply {
                setId(inboxEntity.id)
                setTitle(inboxEntity.title)
                setType(inboxEntity.type)
                setUnreadCount(inboxEntity.unreadCount)
                setCount(inboxEntity.count)
                setImage(inboxEntity.image)
                setContactedCount(inboxEntity.contactedCount)
                setLastTimestamp(inboxEntity.lastTimestamp)
                setLastMarkerTimestamp(inboxEntity.lastMarkerTimestamp)
                setThreadMuted(inboxEntity.isThreadMuted)
                setOnline(inboxEntity.isOnline)
                setChecked(inboxEntity.isChecked)
                setTypingState(inboxEntity.isTyping)
                setTypedUserName(inboxEntity.typedUserName)
                setLastChatClearedTimestamp(inboxEntity.lastChatClearedTimestamp)
            }
        }

        /**
         * Builds a row from the UI model. messageId and messageType become null when there is no
         * last message model. isChecked, isDelete, lastDeletedTimestamp, isSystemMessageContainer
         * and the marker-message fields fall back to their defaults.
         */
        @JvmStatic
        fun from(chatList: ChatList): InboxEntity {
            return InboxEntity(
                id = chatList.getId(),
                title = chatList.getTitle(),
                type = chatList.getType(),
                unreadCount = chatList.getUnreadCount(),
                count = chatList.getCount(),
                image = chatList.getImage(),
                contactedCount = chatList.getContactedCount(),
                lastTimestamp = chatList.getLastTimestamp().toLong(),
                lastMarkerTimestamp = chatList.getLastMarkerTimestamp(),
                contactId = chatList.getContactModel().getId(),
                isThreadMuted = chatList.isThreadMuted(),
                messageId = chatList.getLastMessageModel()?.getMsgId(),
                messageType = chatList.getLastMessageModel()?.getType(),
                isOnline = chatList.isOnline(),
                isTyping = chatList.typingState(),
                typedUserName = chatList.getTypedUserName(),
                lastChatClearedTimestamp = chatList.getLastChatClearedTimestamp(),

                )
        }

        /**
         * Creates a new inbox row from a single message. The `!!` on threadTitle throws if it is
         * null, so callers must pass a message that has a thread title.
         */
        fun from(me: MessageEntity, entity: ContactEntity?, chatType: String): InboxEntity {
            // Decides which side of the message is the other party and whether it counts as
            // unread. A sent message gives unreadCount 0; anything else gives 1.
            val isSentStatus = ChatConstants.SentMessageStates.isSent(me.state)

            // For groups, title and image come from the message's group fields. Otherwise the
            // contact's name is preferred, then the receiver's details for a sent message or the
            // sender's for a received one. An empty contact image is treated like a missing one.
            return InboxEntity(
                id = me.threadTitle!!,
                title = if (ChatConstants.ChatType.isGrp(chatType))
                    me.groupName
                else
                    entity?.name ?: if (isSentStatus) me.receiverName else me.senderName,
                type = chatType,
                image = if (ChatConstants.ChatType.isGrp(chatType))
                    me.groupImage
                else
                    entity?.image?.takeIf { it.isNotEmpty() } ?: if (isSentStatus) me.receiverImage else me.senderImage,
                messageId = me.messageId,
                lastTimestamp = me.timestamp,
                contactId = me.threadTitle!!,
                count = 0,
                unreadCount = if (isSentStatus) 0 else 1
            )
        }

        /**
         * Folds a newer message into an existing row in place.
         */
        fun from(ie: InboxEntity, me: MessageEntity): InboxEntity {
            // Both checks must pass, so a repeated message or one with an equal or older timestamp
            // leaves the row untouched. For example, with lastTimestamp 5000, a different message
            // at 5000 is skipped and one at 5001 is applied. This keeps replays from inflating
            // unreadCount.
            if (ie.messageId != me.messageId && ie.lastTimestamp < me.timestamp) {
                ie.messageId = me.messageId
                // A message with a null type is stored as an empty string here, not as null.
                ie.messageType = me.type ?: ""
                ie.lastTimestamp = me.timestamp
                val isSent = ChatConstants.SentMessageStates.isSent(me.state)
                // A sent message resets the unread count to 0 instead of decrementing it.
                ie.unreadCount = if (isSent) 0 else {
                    val unread = ie.unreadCount
                    // Message type and subtype listed by MsgUtils as ignored leave the count as it
                    // was. Any other received message adds one, so an unread count of 3 becomes 4.
                    if (MsgUtils.isIgnoredMsgForUnread(
                            me.type,
                            me.subType
                        )
                    ) unread else {
                        unread + 1
                    }
                }
                // Any accepted newer message clears the deleted flag on the row.
                ie.isDelete = false
            }

            // Returns the same instance that was passed in, not a copy, so callers holding ie see
            // the changes whether or not the update was applied.
            return ie
        }


    }

    // Compares all 23 properties, including UI state such as isChecked and isTyping. Two rows with
    // the same id but different selection state are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxEntity) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (unreadCount != other.unreadCount) return false
        if (count != other.count) return false
        if (image != other.image) return false
        if (contactedCount != other.contactedCount) return false
        if (lastTimestamp != other.lastTimestamp) return false
        if (lastMarkerTimestamp != other.lastMarkerTimestamp) return false
        if (contactId != other.contactId) return false
        if (isThreadMuted != other.isThreadMuted) return false
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (isOnline != other.isOnline) return false
        if (isChecked != other.isChecked) return false
        if (isTyping != other.isTyping) return false
        if (typedUserName != other.typedUserName) return false
        if (lastChatClearedTimestamp != other.lastChatClearedTimestamp) return false
        if (isDelete != other.isDelete) return false
        if (lastDeletedTimestamp != other.lastDeletedTimestamp) return false
        if (isSystemMessageContainer != other.isSystemMessageContainer) return false
        if (lastMarkerMessageId != other.lastMarkerMessageId) return false
        if (lastMarkerMessageTimestamp != other.lastMarkerMessageTimestamp) return false

        return true
    }

    // Mixes the same fields in the same order with multiplier 31, using 1/0 for booleans and 0 for
    // nulls, so equal objects hash equally. Because from(InboxEntity, MessageEntity) mutates
    // fields, an instance's hash changes after that update, so it should not be updated while used
    // as a hash key.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + unreadCount
        result = 31 * result + count
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + contactedCount
        result = 31 * result + lastTimestamp.hashCode()
        result = 31 * result + lastMarkerTimestamp.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + (if (isThreadMuted) 1 else 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (if (isOnline) 1 else 0)
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + (isTyping?.hashCode() ?: 0)
        result = 31 * result + (typedUserName?.hashCode() ?: 0)
        result = 31 * result + lastChatClearedTimestamp.hashCode()
        result = 31 * result + (if (isDelete) 1 else 0)
        result = 31 * result + lastDeletedTimestamp.hashCode()
        result = 31 * result + (if (isSystemMessageContainer) 1 else 0)
        result = 31 * result + (lastMarkerMessageId?.hashCode() ?: 0)
        result = 31 * result + (lastMarkerMessageTimestamp?.hashCode() ?: 0)
        return result
    }
}
