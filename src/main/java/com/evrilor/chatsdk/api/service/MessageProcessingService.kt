/*
 * Acts as the SDK's central message hub: outgoing messages are built as MessageEntity objects,
 * written to the unsent queue, saved with their inbox row, and handed to the XMPP sender only
 * while connected. Incoming XMPP events reach the inner XMPPMessageListener, which the init block
 * registers with both MucLight and MessageListener, and each event is passed to a processor on its
 * own IO coroutine. Callers register UI listeners under a class name, and inbox results and
 * missed-call updates are sent to every listener in those maps. One shared instance comes from
 * getInstance, and the SDKManager passed on the first call is the one kept.
 */
package com.evrilor.chatsdk.api.service

import android.text.TextUtils
import android.util.Log

import com.evrilor.chatsdk.R
import com.evrilor.chatsdk.api.callback.DeleteConversationThread
import com.evrilor.chatsdk.api.callback.MessageThreadListener
import com.evrilor.chatsdk.api.model.UserId
import com.evrilor.chatsdk.messaging.data.ChatConstants
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.listener.MissedCallListener
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.UnsentMessageEntity
import com.evrilor.chatsdk.messaging.roomdb.UnsentMessageRepo
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.listener.MessageListener
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener
import com.evrilor.chatsdk.xmpp.service.ChatMarker
import com.evrilor.chatsdk.xmpp.service.MucLight

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.jivesoftware.smack.packet.Message

class MessageProcessingService {
    /**
     * Set only when getInstance first creates the instance, so the SDKManager passed on any later
     * call is ignored; while it is null, sender names resolve to null.
     */
    var sdkManager: SDKManager? = null
    /**
     * Keyed by the registering class name, so registering again under the same name replaces the
     * previous listener.
     */
    private val missedCallListenerMap = HashMap<String, MissedCallListener>()
    private val deleteConversationThread: Map<String, DeleteConversationThread> = HashMap()
    private val messageThreadListeners = HashMap<String, MessageThreadListener>()
    private val lastMessageId: String = ""
    private val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    internal fun isCurrentThreadMessage(message: MessageEntity): Boolean {
        // The current thread matches only when the message's threadTitle equals the on-screen id,
        // compared case-sensitively. A message with a null threadTitle never matches.
        return if (!TextUtils.isEmpty(SDKManager.getInstance()?.onScreenThreadId) && message.threadTitle ==
                SDKManager.getInstance()?.onScreenThreadId
        ) {
            true
        } else false
    }

    /**
     * Returns at once because the inbox write runs on a new IO scope, so the inbox row may appear
     * after the caller has moved on.
     */
    internal fun saveInboxForSentMessage(message: MessageEntity, chatType: String) {
        CoroutineScope(Dispatchers.IO).launch {
            saveInboxForSentMessageBody(message, this@MessageProcessingService, chatType)
        }
    }

    // Waits briefly, then marks the message as seen and sends a displayed marker for its thread.
    internal suspend fun updateMessageAndSendSeenMarker(
        inboxEntity: InboxEntity? = null,
        messageEntity: MessageEntity,
        to: String
    ) {
        // Only the in-memory entities are changed after the 100 ms pause; nothing here persists
        // the new state or marker timestamp, so the caller must save them.
        delay(100)
        inboxEntity?.lastMarkerMessageTimestamp = messageEntity.timestamp
        messageEntity.state = "receivedseen"
        // The state becomes "receivedseen" even when no displayed marker can be sent because
        // threadTitle is null.
        if (messageEntity.threadTitle != null) {
            ChatMarker.getInstance().sendDisplayed(messageEntity.messageId, messageEntity.threadTitle!!, to)
        }
    }

    private fun updateMissedCallMessages(message: MessageEntity) {
        // Listeners are called in HashMap iteration order, which has no defined sequence.
        for (listener in missedCallListenerMap.values) {
            listener.updateMissedCallMessage(message)
        }
    }

    fun addToSendingQueue(message: MessageEntity, type: String) {
        // The queue row is written before any network attempt in sendMessage, so the message is
        // already stored when the client is offline.
        val unsentMessageEntity: UnsentMessageEntity =
            UnsentMessageEntity.from(message, type)
        UnsentMessageRepo.insert(unsentMessageEntity)
    }

    fun createForwardMessageAndSend(
        messageEntity: MessageEntity,
        threadId: String,
        chatType: String
    ) {
        // Produces a 32-character hex id, for example "3f2a…" without the four dashes of the usual
        // UUID form.
        val id: String = UUID.randomUUID().toString().replace("-", "")
        // The forwarded copy keeps the content fields (type, text, additionalInfo, caption,
        // thumbnail, local path, members, description) but gets a fresh id, the current sender
        // timestamp, state "sending", the target thread and the current user as sender. Arguments
        // are positional, so they must follow the MessageEntity constructor order exactly.
        val item = MessageEntity(
            id,
            messageEntity.type,
            messageEntity.message,
            messageEntity.additionalInfo,
            SDKUtils.senderTimeStamp.time, "sending",
            threadId,
            messageEntity.caption,
            true,
            null,
            null,
            false,
            null,
            null,
            null,
            sdkManager?.userProfileProvider?.name,
            null,
            XMPPClient.USER,
            null,
            null,
            null,
            null,
            null,
            messageEntity.mediaThumbnail,
            null,
            false,
            1,
            false,
            XMPPClient.USER,
            null,
            0,
            0,
            null,
            messageEntity.localMediaPath,
            messageEntity.members,
            messageEntity.description,
            null, null
        )

        // Uses the queue-and-save path, so every forward is queued, saved with its inbox row and
        // sent if connected.
        sendMessage(item, chatType, true)
    }

    fun deleteInboxItems(threadIdList: List<String>, timeStamp: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteInboxItemsBody(threadIdList, timeStamp)
        }
    }

    suspend fun getNewIEAndTriggerAddCE(
        messageNew: MessageEntity,
        chatType: String
    ): InboxEntity {
        val IEisTemp = ChatConstants.ChatType.isGrp(chatType)
        // threadTitle is required here, and the !! throws when it is null.
        val contactEntity: ContactEntity? = ContactRepo.getInstance().getContactById(
            messageNew.threadTitle!!
        )
        // Only one-to-one threads without a stored contact ask the push listener to create one;
        // the InboxEntity below still uses the null contact read before that request.
        if (contactEntity == null && !ChatConstants.ChatType.isGrp(chatType)) {
            SDKManager.getInstance()?.pushNotificationListener
                ?.addContactEntityForNewThread(messageNew.threadTitle)
        }
        val inboxEntity: InboxEntity = InboxEntity.from(messageNew, contactEntity, chatType)
        return inboxEntity
    }

    fun makeUnreadZero(threadId: String, messageId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            makeUnreadZeroBody(threadId, messageId)
        }
    }

    fun mayBeSaveSentMessage(messageEntity: MessageEntity, chatType: String) {
        // Audio-played receipts and missed-call messages are never stored or given an inbox row,
        // although sendMessage has already queued them when addToQueueAndSaveSent is true.
        if (messageEntity.type.equals("audioPlayed", ignoreCase = true)) {
            return
        }
        if (SDKUtils.isMissedCallMessage(
                messageEntity
            )
        ) {
            return
        }
        MessageRepo.insert(messageEntity)
        saveInboxForSentMessage(messageEntity, chatType)
    }

    fun onInboxServiceFailure() {
        // Every registered thread listener gets the same failure callback; with none registered
        // the call does nothing.
        for (messageThreadListener in messageThreadListeners.values) {
            messageThreadListener.onInboxServiceFailure()
        }
    }

    fun onInboxServiceSuccess(inboxEntities: List<InboxEntity>) {
        for (messageThreadListener in messageThreadListeners.values) {
            messageThreadListener.onInboxServiceSuccess(inboxEntities)
        }
    }

    fun processNotificationMessages(messageEntity: MessageEntity, isTypingMarkerMessage: Boolean = false) {
        Log.d("iseligible notification triggered", "" + messageEntity)
        // Call messages are handled synchronously and are dropped unless flagInboxLastUpdate is
        // set; all other messages go to the background processor.
        if (SDKUtils.isCallMessage(messageEntity)) {
            if (ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                updateMissedCallMessages(messageEntity)
                SDKManager.getInstance()?.pushNotificationListener?.missedCallPushNotification(
                    messageEntity
                )
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            processNotificationMessagesBody(messageEntity)
        }
    }

    fun registerMessageThreadListener(
        messageThreadListener: MessageThreadListener,
        className: String
    ) {
        // A second registration under the same className replaces the first listener.
        messageThreadListeners[className] = messageThreadListener
    }

    fun registerMissedCallMessageListener(messageListener: MissedCallListener, className: String) {
        missedCallListenerMap[className] = messageListener
    }

    fun sendAudioPlayedMessage(messageId: String, audioMessageId: String, to: String) {
        // The receipt carries the played audio's id as its text, timestamp 0, and the recipient
        // where other builders place the thread id.
        val unsentMessageEntity = MessageEntity(
            messageId,
            "audioPlayed",
            audioMessageId,
            null,
            0,
            null,
            to,
            null,
            false,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            XMPPClient.USER,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            1,
            false,
            null,
            null,
            0,
            0,
            null,
            null,
            null, null, null, null
        )
        // Sent with addToQueueAndSaveSent false, so the receipt is neither queued nor stored and
        // is lost when XMPP is not connected.
        sendMessage(unsentMessageEntity, "chat", false)
    }

    fun sendAudioRecordingMarkerMessage(threadId: String?, chatType: String?, to: String?): Job {
        // The Job is returned so the caller can cancel or join the marker send; a null chatType
        // becomes an empty string.
        return CoroutineScope(Dispatchers.IO).launch {
            sendAudioRecordingMarkerMessageBody(threadId, chatType?:"", to)
        }
    }

    fun sendForwardMessages(messageIds: List<String>, individualUserIds: List<String>,
                            groupIds: List<String>) {
        for (s in messageIds) {
            // runBlocking holds the calling thread until each message's forward finishes, so
            // messages are forwarded one at a time and in list order.
            runBlocking(Dispatchers.IO) {
                sendForwardMessagesBody(s, individualUserIds, groupIds, this@MessageProcessingService)
            }
        }
    }

    fun sendMessage(
        messageId: String,
        message: String?,
        userId: UserId,
        chatType: String,
        type: String,
        additionalInfo: String?,
        isQuickMessage: Boolean,
        localMediaPath: String?,
        mediaThumbnail: String?,
        description: String?
    ) {
        // The sender name comes from the profile provider and the recipient's name and image come
        // from userId, which is how the message displays before any contact lookup.
        val unsentMessageEntity = MessageEntity(
            messageId,
            type,
            message,
            additionalInfo,
            SDKUtils.senderTimeStamp.time,
            "sending",
            userId.id,
            null,
            false,
            null,
            null,
            isQuickMessage,
            localMediaPath,
            description,
            mediaThumbnail,
            sdkManager?.userProfileProvider?.name,
            null,
            XMPPClient.USER,
            userId.name,
            userId.image,
            null,
            null,
            null,
            null,
            null,
            false,
            1,
            false,
            XMPPClient.USER,
            null,
            0,
            0,
            null,
            null,
            null, null, null, null
        )
        sendMessage(unsentMessageEntity, chatType, true)
    }

    fun sendMissedCallMessage(
        messageId: String,
        to: UserId,
        missedCallInfo: String,
        isVideo: Boolean
    ) {
        var msg: String? = null
        // Video calls get the video text. The voice text is used for voice calls and also whenever
        // the video lookup yields null, and msg stays null only when no context is available.
        msg = if (isVideo) SDKManager.getInstance()?.context
            ?.getString(R.string.missed_video_txt) else null
        msg =
            msg ?: SDKManager.getInstance()?.context?.getString(R.string.missed_voice_txt)
        val unsentMessageEntity = MessageEntity(
            messageId,
            if (isVideo) "missedVideoCall" else "missedCall",
            msg,
            missedCallInfo,
            SDKUtils.senderTimeStamp.time,
            "sending",
            to.id,
            null,
            false,
            null,
            null,
            false,
            null,
            null,
            null,
            sdkManager?.userProfileProvider?.name,
            sdkManager?.userProfileProvider?.image,
            XMPPClient.USER,
            to.name,
            to.image,
            null,
            null,
            null,
            null,
            null,
            false,
            1,
            false,
            XMPPClient.USER,
            null,
            0,
            0,
            null,
            null,
            null, null, null, null
        )
        unsentMessageEntity.state = "sending"
        // Unlike sendMessage, a missed call is only queued: it is never written to MessageRepo or
        // the inbox, and it always uses the "chat" type.
        addToSendingQueue(unsentMessageEntity, "chat")
        // When offline the queue row is the only record of this message.
        if (SDKUtils.isXmppConnected()) {
            SDKManager.getInstance()?.xmppMessageSender?.sendMessage(
                unsentMessageEntity,
                unsentMessageEntity.threadTitle?:"",
                "chat"
            )
        }
    }

    fun sendTypingMarkerMessage(threadId: String?, chatType: String?, to: String?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            sendTypingMarkerMessageBody(threadId, chatType, to)
        }
    }

    fun unRegisterMessageThreadListener(className: String) {
        messageThreadListeners.remove(className)
    }

    fun unRegisterMissedCallMessageListener(className: String) {
        missedCallListenerMap.remove(className)
    }

    fun sendMessage(messageEntity: MessageEntity, chatType: String) {
        // Resets the state so that a message being resent goes out as "sending" through the full
        // queue, save and send path.
        messageEntity.state = "sending"
        sendMessage(messageEntity, chatType, true)
    }

    fun sendMessage(
        messageEntity: MessageEntity,
        chatType: String,
        addToQueueAndSaveSent: Boolean
    ) {
        // Order matters: the queue insert comes first, so a send that never completes still leaves
        // the message pending.
        if (addToQueueAndSaveSent) {
            addToSendingQueue(messageEntity, chatType)
            mayBeSaveSentMessage(messageEntity, chatType)
        }
        // Nothing is transmitted while disconnected. The "sent" status event is logged whenever
        // the client is connected.
        if (SDKUtils.isXmppConnected()) {
            if (messageEntity.threadTitle != null) {
                SDKManager.getInstance()?.xmppMessageSender?.sendMessage(
                    messageEntity,
                    messageEntity.threadTitle!!,
                    chatType
                )
            }
            SDKManager.getInstance()?.pushNotificationListener?.logMessageStatusEvent(
                messageEntity,
                chatType,
                "sent"
            )
        }
    }

    fun removeMessageFromQueue(messageId: String) {}
    fun updateThreadLabelId(isRemoved: Boolean, end: Int, strLabelIds:Array<String>?, callBack: Any) {
    }

    /**
     * Declared as an inner class so the processors it starts can receive the owning service
     * through this@MessageProcessingService.
     */
    inner class XMPPMessageListener : XMPPMessageServiceListener {

        /**
         * Passed to processTypingBody through this listener instance; each of the two instances
         * created in init has its own map.
         */
        var scheduleTimerMap = HashMap<String, Timer>()

        override fun processCarbonMessage(message: Message, receivedTimestamp: Long) {
            // Each incoming event starts a separate IO coroutine, so two messages received close
            // together may be processed concurrently and finish in either order.
            CoroutineScope(Dispatchers.IO).launch {
                CarbonMessageProcessor(message, receivedTimestamp, this@MessageProcessingService).invoke()
            }
        }

        override fun processGroupMessage(message: Message?, receivedTimestamp: Long) {
            CoroutineScope(Dispatchers.IO).launch {
                // A null group message is ignored without starting a processor.
                message?.let { GroupMessageProcessor(it, receivedTimestamp, this@MessageProcessingService).invoke() }
            }
        }

        override fun processMemberLeft(groupId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                MemberLeftProcessor(groupId).invoke()
            }
        }

        override fun processMessage(message: Message, receivedTimestamp: Long) {
            CoroutineScope(Dispatchers.IO).launch {
                processMessageBody(message, receivedTimestamp, this@MessageProcessingService)
            }
        }

        override fun processNewGroupThread(
            threadId: String,
            type: String,
            name: String,
            image: String,
            isBlockable: Boolean,
            timestamp: Long
        ) {
        }

        override fun processSeenMessage(messageId:  String, threadId: String, to:  String) {
            // Seen markers whose threadId equals the user's own JID (compared case-sensitively)
            // are ignored. Any other marker marks the message seen and moves the inbox marker to
            // the adjusted current time.
            if (!threadId.equals(XMPPClient.USER)) {
                MessageRepo.updateSentMessageStatusToSeen(messageId, threadId)
                InboxRepo.updateMarker(threadId, messageId, SDKUtils.getDiffTimestamp(Calendar.getInstance().timeInMillis))
            }
        }

        override fun processSubjectMessage(subject: String, groupId: String) {
        }

        override fun processTyping(state: String, threadId: String, userId: String, chatType: String) {
            // Typing events are logged before any filtering, so every state change appears in the
            // log.
            Log.d("process typing", "$state $threadId $userId $chatType")
            CoroutineScope(Dispatchers.IO).launch {
                processTypingBody(this@XMPPMessageListener, state, threadId, userId, chatType)
            }
        }

        fun startProcessGroupMessage(mamManagerMessageModel: MessageModel?, database: String?, isFromReconnection: Boolean) {
        }

        override fun processDeliveredMessage(messageId: String, from: String, to: String) {}
    }

    companion object {
        private var messageService: MessageProcessingService? = null

        fun getInstance(sdkManager: SDKManager?): MessageProcessingService {
            // The instance is created lazily on the first call, and that call's sdkManager is the
            // one the instance keeps.
            if (messageService == null) {
                messageService = MessageProcessingService()
                messageService?.sdkManager = sdkManager
            }
            return messageService!!
        }
    }

    init {
        // Each construction registers a new listener with MucLight and a second, separate instance
        // with MessageListener, replacing whatever listeners those singletons held before.
        MucLight.getInstance().xmppMessageServiceListener = XMPPMessageListener()
        MessageListener.getInstance().setXmppMessageServiceListener(XMPPMessageListener())
    }
}
