/*
 * Stores incoming one-to-one messages, keeps each inbox thread's last message and unread count
 * current in both InboxRepo and InboxService's in-memory copy, and then decides whether to notify.
 * Typing states are written to the inbox row and the presence row, and a per-thread
 * java.util.Timer in the listener's scheduleTimerMap clears stale ones. The remaining functions
 * delete threads, reset unread counts, hand threads to the push listener, and send chat states or
 * forwarded copies through ChatState and the service.
 */
package com.evrilor.chatsdk.api.service

import android.util.Log
import com.evrilor.chatsdk.messaging.data.ChatConstants
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import com.evrilor.chatsdk.utils.MsgUtils
import com.evrilor.chatsdk.xmpp.MessageEntityConverter
import com.evrilor.chatsdk.xmpp.service.ChatState
import java.util.Timer
import java.util.TimerTask
import org.jivesoftware.smack.packet.Message

/**
 * The work behind MessageProcessingService's send and receive calls; each runs on the IO
 * dispatcher the service launched it on.
 */

/** A typing or audio-recording state with no follow-up is cleared after this long. */
private const val TYPING_STATE_TIMEOUT_MS = 10_000L

/**
 * A message the user sent (from this device or, as a carbon, from another) becomes the thread's
 * last message; a thread not in the inbox yet is created for it.
 */
internal suspend fun saveInboxForSentMessageBody(
    message: MessageEntity,
    service: MessageProcessingService,
    chatType: String
) {
    // threadTitle serves as the thread id, so a message without one changes no inbox thread.
    val threadId = message.threadTitle ?: return
    val inboxEntity = InboxService.getInstance().getInboxThread(threadId)
    if (inboxEntity != null) {
        InboxService.getInstance().updateInboxLastMsgAndResetUnread(message, inboxEntity)
    } else {
        // No thread yet: the result of getNewIEAndTriggerAddCE is kept by InboxService under
        // threadId.
        InboxService.getInstance().putInboxThread(threadId, service.getNewIEAndTriggerAddCE(message, chatType))
    }
}

/**
 * A one-to-one chat message: stored once (a repeat of a stored id changes nothing), then the
 * inbox thread is updated the same way as for a group message, and the user is notified unless
 * the thread is open on screen or the message type does not count as unread (a missed call, which
 * does not count, is still notified, as the archive's messages are).
 */
internal suspend fun processMessageBody(
    message: Message,
    timestamp: Long,
    service: MessageProcessingService
) {
    Log.d("process message", message.toString())
    val converter = MessageEntityConverter.getInstance()
    val messageEntity = converter.getMessageEntity(message, timestamp, true)
    // The marker check runs first and gets a null type when conversion failed; processing stops if
    // the check handles the body or nothing was converted.
    if (converter.storeMarkerOrProcessElymInsIfNeeded(message.body, messageEntity?.type, true)
        || messageEntity == null
    ) return
    // Returning on a count below 1 keeps a redelivered message from raising the unread count or a
    // notification a second time.
    if (MessageRepo.insertMessageEntityNoReplace(messageEntity) < 1) return
    val threadId = messageEntity.threadTitle ?: return

    var isCurrentThread = false
    val isIgnoredMsg = MsgUtils.isIgnoredMsgForUnread(messageEntity.type, messageEntity.subType)
    val inboxEntity = InboxService.getInstance().getInboxThread(threadId)
    // For the open thread, updateMessageAndSendSeenMarker runs and isCurrentThread holds the
    // unread count at zero below.
    if (service.isCurrentThreadMessage(messageEntity)) {
        isCurrentThread = true
        service.updateMessageAndSendSeenMarker(inboxEntity, messageEntity, message.type.toString())
    }
    if (inboxEntity != null) {
        val lastMessageType = messageEntity.type ?: ""
        // Ignored types use the overload that takes no isCurrentThread flag.
        if (isIgnoredMsg) {
            InboxRepo.updateLastMessageId(inboxEntity.id, messageEntity.messageId, messageEntity.timestamp, lastMessageType)
        } else {
            InboxRepo.updateLastMessageId(inboxEntity.id, messageEntity.messageId, messageEntity.timestamp, isCurrentThread, lastMessageType)
        }
        InboxService.getInstance().updateInboxThreadInMemory(inboxEntity.id, inboxEntity.apply {
            messageId = messageEntity.messageId
            lastTimestamp = messageEntity.timestamp
            messageType = messageEntity.type
            isDelete = false
            // Example: an unread count of 3 in a closed thread becomes 4 for a text, stays 3 for
            // an ignored type, and is 0 whenever the thread is open.
            unreadCount = when {
                isCurrentThread -> 0
                isIgnoredMsg -> unreadCount
                else -> unreadCount + 1
            }
        })
    } else {
        InboxService.getInstance().putInboxThread(
            threadId,
            service.getNewIEAndTriggerAddCE(messageEntity, message.type.toString())
        )
    }
    if (!isCurrentThread && (!isIgnoredMsg || SDKUtils.isCallMessage(messageEntity))) {
        service.processNotificationMessages(messageEntity)
    }
}

/**
 * Shows the state on the thread's inbox row ("typing", "paused" or "audio_record"; in a group
 * with the member's name) and in the open thread's header, which reads it from the thread's
 * presence row. A state other than paused is cleared from the inbox row again when no new one
 * follows within TYPING_STATE_TIMEOUT_MS.
 */
internal suspend fun processTypingBody(
    listener: MessageProcessingService.XMPPMessageListener,
    state: String,
    threadId: String,
    userId: String,
    chatType: String
) {
    // Only group states carry a name; an unknown member falls back to the raw userId, and
    // one-to-one chats pass "".
    val typedUserName = if (ChatConstants.ChatType.isGrp(chatType)) {
        ContactService.getContactEntity(userId)?.name ?: userId
    } else ""
    InboxRepo.updateTypingState(threadId, state, typedUserName)
    // The presence row is written for every state, paused included, and the timeout below never
    // changes it.
    InboxRepo.upsertPresence(UserPresence(threadId, userId, state))

    // Locks the shared map so that two states for one thread cannot both leave a live timer.
    synchronized(listener.scheduleTimerMap) {
        // Cancels the earlier timer first: typing at 0 s and again at 4 s clears at 14 s, not at
        // 10 s.
        listener.scheduleTimerMap.remove(threadId)?.cancel()
        if (state != "paused") {
            // Each java.util.Timer runs its task on its own background thread, not on the
            // coroutine's dispatcher.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    InboxRepo.updateTypingState(threadId, "paused", "")
                }
            }, TYPING_STATE_TIMEOUT_MS)
            // The entry stays after the timer fires; the next state for the thread removes it, and
            // cancelling an already fired Timer does nothing.
            listener.scheduleTimerMap[threadId] = timer
        }
    }
}

/**
 * The chosen threads leave the inbox: they are marked deleted as of timeStamp and their messages
 * up to then are removed. A later message brings a thread back.
 */
internal suspend fun deleteInboxItemsBody(threadIdList: List<String>, timeStamp: Long) {
    InboxRepo.updateDeleteChatTimestamp(threadIdList, timeStamp)
    // toMutableList gives the message delete its own copy, so the caller's list is not changed
    // through it.
    MessageRepo.deleteMessagesForThreadList(threadIdList.toMutableList(), timeStamp)
}

/**
 * The thread was read up to messageId.
 */
internal suspend fun makeUnreadZeroBody(threadId: String, messageId: String) {
    Log.d("make unread zero", "$threadId $messageId")
    // The whole unread count is reset; messageId is used only in the log line.
    InboxRepo.resetUnreadCount(threadId)
}

/**
 * Hands the thread, with its contact and this message as its last (the stored row may not have it
 * yet), to the app to show a notification; a muted thread shows none.
 */
internal suspend fun processNotificationMessagesBody(messageEntity: MessageEntity) {
    val threadId = messageEntity.threadTitle ?: return
    // A thread with no stored inbox row gets no notification.
    val inboxItem = InboxRepo.getInboxItemById(threadId) ?: return
    // Compared with true, so a missing inbox or flag counts as not muted.
    if (inboxItem.inbox?.isThreadMuted == true) return
    // Only the fetched item is changed; nothing in this function stores it.
    inboxItem.lastMsg = messageEntity
    // With no registered listener, nothing is shown.
    SDKManager.getInstance().pushNotificationListener?.pushNotification(inboxItem)
}

/**
 * Tells the other side (a user or a group) that the user is recording an audio message.
 */
internal fun sendAudioRecordingMarkerMessageBody(chatState: String?, threadId: String?, chatType: String?) {
    // Any null argument means nothing is sent.
    if (chatState == null || threadId == null || chatType == null) return
    ChatState.getInstance().sendAudioRecording(chatState, threadId, chatType)
}

/**
 * Tells the other side that the user is typing ("typing") or stopped ("paused").
 */
internal fun sendTypingMarkerMessageBody(chatState: String?, threadId: String?, chatType: String?) {
    // All three arguments are needed, as for the audio marker.
    if (chatState == null || threadId == null || chatType == null) return
    ChatState.getInstance().sendTyping(chatState, threadId, chatType)
}

/**
 * Sends a copy of the stored message to every chosen user and group, each copy with its own id.
 */
internal fun sendForwardMessagesBody(
    messageId: String,
    individualUserIds: List<String>,
    groupIds: List<String>,
    service: MessageProcessingService
) {
    // An id with no stored message sends nothing; users are sent to before groups, each in list
    // order.
    val messageEntity = MessageRepo.getMessageEntityById(messageId) ?: return
    for (userId in individualUserIds) {
        service.createForwardMessageAndSend(messageEntity, userId, ChatConstants.ChatType.CHAT)
    }
    for (groupId in groupIds) {
        service.createForwardMessageAndSend(messageEntity, groupId, ChatConstants.ChatType.GROUP)
    }
}
