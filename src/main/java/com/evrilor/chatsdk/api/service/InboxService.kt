/*
 * Keeps an in-memory cache of inbox threads, keyed by bare jid, that is filled from the inbox HTTP
 * API and the Room database. A sync starts from getDiffFromInboxApi, which uses the last saved
 * sync time, or from getThreadsFromInboxApi, which asks for everything before now.
 * callInboxDetailsApi remembers the API method and timestamp, so failed can replay the same
 * request after a jittered exponential backoff; success resets the retry count. success saves chat
 * settings, merges each inbox detail into the cache, writes new messages, inbox rows and contacts
 * to Room, stores the next sync time, and then starts the connection service and the MAM runner.
 * processStanza treats an IQ in the inbox namespace as a sign that the connection is ready.
 */
package com.evrilor.chatsdk.api.service

import android.util.Log
import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.service.ChatInboxAPIService
import com.evrilor.chatsdk.mam.MamHelper
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.runner.HybridAlgoRunner
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.OldMessageModel
import com.evrilor.chatsdk.pojo.ChatPrivacySetting
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.MessageEntityConverter
import com.evrilor.chatsdk.xmpp.XMPPClient
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.properties.Delegates
import kotlin.reflect.KFunction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager
import org.jxmpp.jid.impl.JidCreate

/**
 * Singleton with a private constructor whose only instance lives in the companion; it serves both
 * as the HTTP response callback and as a Smack stanza listener, and its members reach the cache
 * through instance.
 */
class InboxService private constructor() : ResponseInterface<InBoxAPIModel>,
    StanzaListener {

    /**
     * failed schedules another attempt while retries is at most this value; success resets the
     * counter to 0.
     */
    private val maxRetries = 25
    /**
     * Backoff is a random jitter below this value plus min(this value * 2^retries,
     * maxDelayMillis).
     */
    private val baseDelayMillis = 1000L
    private val maxDelayMillis = 5000L
    private val random = Random()
    private var retries = 0
    /**
     * Thread cache keyed by bare jid (the InboxEntity id); only some writers also persist to Room,
     * so it can hold changes the database does not yet have.
     */
    private var inboxThreads = HashMap<String, InboxEntity>()
    /**
     * Set only by callInboxDetailsApi; a replay from failed before any call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastFn: KFunction2<ResponseInterface<InBoxAPIModel>, Long, Unit>
    /**
     * The notNull delegate throws IllegalStateException if this is read before callInboxDetailsApi
     * has set it.
     */
    private var lastTsMs: Long by Delegates.notNull<Long>()

    companion object {
        internal val instance: InboxService = InboxService()

        fun getInstance(): InboxService {
            return instance
        }
    }

    /**
     * A null model is ignored and leaves the retry counter unchanged; the saving work runs on a
     * new IO coroutine, so this returns before anything is stored.
     */
    override fun success(model: InBoxAPIModel?) {
        model?.let {
            retries = 0
            CoroutineScope(Dispatchers.IO).launch {
                SDKManager.getInstance()?.setMaxGroupLimit(model.getGroupMaxMembersLimit())
                SDKUtils.setDebugLog("StanzaListener inbox", "Got Response" + model.inboxDetails.size)
                //save chat settings in sharedPreference for auto-download and auto-save
                saveChatSettings(model.chatSettings)
                saveInboxDetails(model)

                // The same flag is set in failed, so it marks that an attempt finished, not that
                // it succeeded.
                ChatSharedPreferences.getInstance().setFlagInboxLastUpdate(true)
                SDKManager.getInstance()?.connectionService?.startup()
                SDKManager.getInstance()?.connectionService?.saveInboxDetailsCall()
                SDKUtils.setDebugLog("StanzaListener inbox", "DB Entry completed " + model.inboxDetails.size)
                // The MAM runner is triggered only after the inbox rows and messages have been
                // written.
                HybridAlgoRunner.maybeRun(null, MamTriggers.INBOX_DETAILS)
                model.featureMessage?.let { featureMessage ->
                    InboxMarkersService.handleFeatureMessage(
                        featureMessage.toList()
                    )
                }
            }
        }
    }

    /**
     * Each setting is rewritten, stamped with the current Date, only when nothing is stored yet or
     * the stored flag differs from the server; null settings only log.
     */
    private suspend fun saveChatSettings(chatSettings: InBoxAPIModel.ChatSettings?) {

        chatSettings?.let {
            var autoDownloadPref =
                ChatSharedPreferences.getInstance().getPrivacySetting("elyChatAutoDownload")
            if (autoDownloadPref == null || autoDownloadPref.privacyEnable != it.autoDownload) {
                autoDownloadPref = ChatPrivacySetting("elyChatAutoDownload", it.autoDownload, Date())
                ChatSharedPreferences.getInstance().setAutoDownload(autoDownloadPref)
            }
            var autoSavePref =
                ChatSharedPreferences.getInstance().getPrivacySetting("elyChatAutoSave")
            if (autoSavePref == null || autoSavePref.privacyEnable != it.autoSave) {
                autoSavePref = ChatPrivacySetting("elyChatAutoSave", it.autoSave, Date())
                ChatSharedPreferences.getInstance().setAutoSave(autoSavePref)
            }
        }
        Log.d("inbox save chat settings", "saved")
    }

    /**
     * An empty detail list returns early and a null list skips the work, so in both cases the
     * saved sync time is left unchanged.
     */
    private suspend fun saveInboxDetails(model: InBoxAPIModel?) {

        model?.let {
            val inboxDetails = it.inboxDetails
            if (inboxDetails?.isEmpty() == true)
                return

                val messageEntities: MutableList<MessageEntity> = ArrayList()
                val mutableList: MutableList<InboxEntity> = ArrayList()
                val mutableList2: MutableList<ContactEntity> = ArrayList()

                inboxDetails?.let {

                        //check in memory / db for inbox thread by remote jid

                        val inboxThreadIdsToFetchFromDB = arrayListOf<String>()
                        // Only jids missing from the cache are collected, so cached threads are
                        // never replaced by their database copies.
                        inboxDetails.forEach {
                            val inBoxRemoteJid = SDKUtils.getBareJid(it.remoteBareJid)
                            //if already exist don't replace it
                            if (!instance.inboxThreads.containsKey(inBoxRemoteJid)) {
                                inboxThreadIdsToFetchFromDB.add(inBoxRemoteJid)
                            }
                        }

                        // Missing threads are loaded in one query and cached; entries the database
                        // lacks come back null and are skipped.
                        val threadsInDBMap = InboxRepo.getInboxDetails(inboxThreadIdsToFetchFromDB)
                        for (inboxThreadDB in threadsInDBMap) {
                            inboxThreadDB?.let {
                                instance.updateInboxThreadInMemory(it.id, it)
                            }
                        }

                    // Each detail is handled inside its own try, so a bad entry is logged and the
                    // loop moves on to the next one.
                    for (inboxDetail in it) {

                        try {
                            val message = inboxDetail.content?.message
                            // Entries with no remote jid, no message, or a null or empty body are
                            // skipped without touching the cache.
                            val remoteBareJid = inboxDetail.remoteBareJid ?: continue

                            if (message == null) continue

                            val isGroup = message.type == "groupchat" && remoteBareJid.contains("muclight")
                            val otherPersonBareJid = SDKUtils.getBareJid(remoteBareJid)

                            val inboxThread = instance.inboxThreads[otherPersonBareJid]
                            message.body?: continue
                            if (message.body.isNullOrEmpty()) {
                                continue
                            }

                            var msgId = inboxDetail.msgId
                            var messageType: String? = "text"
                            // Server timestamps are in microseconds; for example,
                            // 1_700_000_000_123_456 becomes 1_700_000_000_123 ms.
                            val inboxstampTimestampMicro = inboxDetail.timestamp.toLong()
                            val lastClearedTs = if (inboxDetail.lastChatClearedTimestamp!=null) TimeUnit.MICROSECONDS.toMillis(inboxDetail.lastChatClearedTimestamp.toLong()) else 0L
                            // Unlike the cleared and marker timestamps, the deleted timestamp is
                            // taken as is, with no unit conversion.
                            val lastDeletedTs:Long = if (inboxDetail.lastDeletedTimestamp!=null) inboxDetail.lastDeletedTimestamp else 0
                            val timestampMillis = TimeUnit.MICROSECONDS.toMillis(inboxstampTimestampMicro) //converting to milli sec
                            // Falls back to 0 when the server sent no displayed marker, which
                            // keeps later marker comparisons from advancing.
                            val markerTimestamp = if (inboxDetail.markerTimestamp!=null) TimeUnit.MICROSECONDS.toMillis(inboxDetail?.markerTimestamp?.toLong()!!) else 0L
                            val locallyDeletedMessageIds = SDKManager.getInstance().connectionService.locallyDeletedMessageIds

                            //check for locally deleted message Ids
                            if (locallyDeletedMessageIds.isNotEmpty() && locallyDeletedMessageIds.contains(msgId) && inboxThread != null && !inboxThread.messageId.isNullOrEmpty()) {
                                msgId = inboxThread.messageId
                                messageType = inboxThread.messageType
                            } else if (inboxThread == null || inboxThread.lastTimestamp < timestampMillis) {
                                if (lastClearedTs < timestampMillis && lastDeletedTs < timestampMillis) {
                                    val messageEntity = MessageEntityConverter.getInstance().getMessageEntity(message, timestampMillis)

                                    if (messageEntity != null) {
                                        messageEntity.let {
                                            // A displayed marker later than the message means the
                                            // peer has already read it.
                                            if (markerTimestamp > it.timestamp) {
                                                it.state = "seen"
                                            }
                                            // If the server names this message as the last one
                                            // deleted, it is stored as a deleted placeholder with
                                            // the localized text.
                                            if(inboxDetail.lastDeletedMsg == it.messageId)
                                            {
                                                it.type = "deleted"
                                                it.message = SDKManager.getInstance()?.context?.getString(com.evrilor.chatsdk.R.string.message_delete)
                                            }
                                        }
                                        // The thread's preview id and type follow the built
                                        // entity; when no entity is built, msgId stays the
                                        // server's id.
                                        messageType = messageEntity.type
                                        messageEntities.add(messageEntity)
                                        msgId = messageEntity.messageId
                                    }

                                }
                            }

                            // Stays null when the cached thread needs no change, and then nothing
                            // is queued for this detail.
                            var inboxEntity: InboxEntity?

                            if (inboxThread != null) {
                                // The cached thread is not older than the server copy, so only a
                                // newer marker matters; for example, a cached marker of 100 and a
                                // server marker of 150 update the unread count and the marker.
                                if (inboxThread.lastTimestamp >= timestampMillis) {
                                    if (inboxThread.lastMarkerTimestamp < markerTimestamp) {
                                        inboxDetail.displayedMarker?.let {
                                            inboxThread.lastMarkerMessageId = it
                                            // The peer's displayed marker marks our sent messages
                                            // up to that id as seen.
                                            MessageRepo.updateSentMessageStatusToSeen(it, otherPersonBareJid)
                                        }
                                        inboxThread.unreadCount = inboxDetail.unreadCount
                                        inboxThread.lastMarkerTimestamp = markerTimestamp

                                        inboxEntity = inboxThread

                                    } else
                                        inboxEntity = null
                                } else {
                                    // The server copy is newer, so the cached object is
                                    // overwritten in place; the title is kept when the server
                                    // sends an empty name.
                                    inboxThread.let {
                                        it.messageId = msgId
                                        it.messageType = messageType
                                        it.title = if (inboxDetail.remoteName.isNullOrEmpty()) it.title else inboxDetail.remoteName
                                        it.image = inboxDetail.remoteImage
                                        it.lastTimestamp = timestampMillis
                                        it.unreadCount = inboxDetail.unreadCount
                                        it.isThreadMuted = inboxDetail.isMuted
                                        it.lastMarkerTimestamp = markerTimestamp
                                        it.lastMarkerMessageId = inboxDetail.displayedMarker
                                        it.isDelete = inboxDetail.isDeleted
                                        it.lastDeletedTimestamp = lastDeletedTs
                                        it.lastChatClearedTimestamp = lastClearedTs
                                    }

                                    inboxEntity = inboxThread
                                }
                            } else {
                                // A thread not found in the cache or the database is created from
                                // the detail and cached under its id.
                                inboxEntity = InboxEntity.from(inboxDetail, msgId, messageType)
                                instance.inboxThreads[inboxEntity.id] = inboxEntity
                            }
                            inboxEntity?.let {
                                mutableList.add(it)
                                // A contact is queued for insert and registered with
                                // ContactService only when ContactService has none for this jid.
                                var userJid = ContactService.getContactEntity(otherPersonBareJid)

                                if (userJid == null) {

                                    val contactEntity = ContactEntity.from(inboxDetail)
                                    mutableList2.add(contactEntity)
                                    ContactService.putContactEntity(otherPersonBareJid, contactEntity)
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseUtils.logException(e, "process response from InboxDetails Api Call")
                        }
                    }
                    if (messageEntities.size > 0) {

                        // Messages are inserted without replacing existing rows, and the returned
                        // ids are passed with the entities to MamHelper.
                        val ids = MessageRepo.insertMessageEntityListNoReplace(messageEntities.toMutableList())
                        //mam logic
                        MamHelper.getInstance().processNotificationEvent(messageEntities, ids, true)
                    }
                    // Contacts and inbox rows are written together after the loop, and the updated
                    // threads are then handed to the message processing service.
                    addInboxAndContactEntitiesToRoom(mutableList2, mutableList)
                    SDKManager.getInstance()?.messageProcessingService?.onInboxServiceSuccess(mutableList)

                    // The next sync time is the larger of the first and last updatedTs plus 1, for
                    // example 900 and 1200 give 1201; only the two ends of the list are compared.
                    val maxTimestamp1 = it.first().updatedTs
                    val maxTimestamp2 = it.last().updatedTs
                    val maxTimestamp = if (maxTimestamp1 > maxTimestamp2) maxTimestamp1 else maxTimestamp2
                    ChatSharedPreferences.getInstance().setInboxSyncTime(maxTimestamp + 1)
                }
            }


    }

    fun getInboxThread(otherPersonBareJid: String?): InboxEntity? {
        // A miss is loaded from the database and, when found, cached under the jid. The jid must
        // not be null.
        if (instance.inboxThreads[otherPersonBareJid!!] == null) {
            val inboxDetail: InboxEntity? = InboxRepo.getInboxDetail(otherPersonBareJid)
            inboxDetail?.let { instance.inboxThreads[otherPersonBareJid] = it }
        }
        return instance.inboxThreads[otherPersonBareJid]
    }

    /**
     * Stores the message, then builds a thread with zero unread count that previews it and saves
     * it to Room and the cache, replacing any cached thread for this jid.
     */
    suspend fun updateFeatureMessageInMemory(message: OldMessageModel, otherPersonBareJid: String, remoteName: String, remoteImage: Int, thread: Boolean) {
        Log.d("markers feature message", message.toString())
        val messageentity = MessageEntity.from(message)
        MessageRepo.insert(messageentity)
        val inboxEntity = InboxEntity(
                otherPersonBareJid,
                messageentity.senderName,
                remoteName,
                remoteImage,
                0,
                messageentity.senderImage,
                0,
                messageentity.timestamp,
                0,
                otherPersonBareJid,
                false,
                messageentity.messageId,
                messageentity.type,
                false,
                false,
                null,
                null,
                0,
                false,
                0,
                true,
                null,
                null
            )
        instance.putInboxThread(otherPersonBareJid, inboxEntity)
    }

    /**
     * The database row is chosen by the message's threadTitle, which must be non-null or this
     * throws NullPointerException; a null type is stored as an empty string.
     */
    suspend fun updateInboxLastMsgAndResetUnread(messageEntity: MessageEntity, inboxEntity: InboxEntity) {
        val updatedRows = InboxRepo.updateLastMsgAndResetUnreadCount(
            messageEntity.threadTitle!!,
            messageEntity.messageId,
            messageEntity.timestamp,
            messageEntity.type ?: ""
        )
        // only refresh the in-memory thread when the db row was updated
        updatedRows.takeIf { it > 0 }?.let {
            val threadId = inboxEntity.id
            inboxEntity.messageId = messageEntity.messageId
            inboxEntity.lastTimestamp = messageEntity.timestamp
            inboxEntity.messageType = messageEntity.type ?: ""
            inboxEntity.unreadCount = 0
            inboxEntity.isDelete = false
            updateInboxThreadInMemory(threadId, inboxEntity)
        }
    }

    /**
     * The failure is reported to the message processing service right away, before any retry; once
     * retries exceed maxRetries, only the flag and that report remain.
     */
    override fun failed() {
        ChatSharedPreferences.getInstance().setFlagInboxLastUpdate(true)
        CoroutineScope(Dispatchers.IO).launch {

            if (retries <= maxRetries) {
                retries++
                val randomDelay = random.nextInt(baseDelayMillis.toInt())
                // Worked values: retries 1 gives 2000 ms, 2 gives 4000 ms, and 3 or more is capped
                // at 5000 ms, each plus up to 999 ms of jitter.
                val exponentialDelay = minOf(baseDelayMillis * 2.0.pow(retries.toDouble()), maxDelayMillis.toDouble()).toLong()
                val delayMillis = randomDelay + exponentialDelay
                delay(delayMillis)
                callLastInboxDetailsApi()
            }
        }

        SDKManager.getInstance()?.messageProcessingService?.onInboxServiceFailure()
    }

    /**
     * Updates the cache only; the caller is responsible for any database write.
     */
    fun updateInboxThreadInMemory(threadId: String, ie: InboxEntity) {
        instance.inboxThreads[threadId] = ie
    }

    fun addInboxThreadInMemory(inboxThreads: HashMap<String, InboxEntity>) {
        instance.inboxThreads.putAll(inboxThreads)
    }

    /**
     * Writes the row to Room first, then caches the same object.
     */
    fun putInboxThread(threadId: String, ie: InboxEntity) {
        InboxRepo.insert(ie)
        instance.inboxThreads[threadId] = ie
    }

    /**
     * Clears the cache only; getInboxThread later reloads threads from the database on a miss.
     */
    fun clearInboxItems() {
        inboxThreads.clear()
    }

    /**
     * Returns true when a cached thread exists and its type equals the incoming message type, or
     * when an exception occurs; returns false when nothing is cached.
     */
    private fun willOverrideExistValue(inboxId: String, inboxDetail: InBoxAPIModel.InboxDetail?): Boolean {
        return try {
            if (instance.inboxThreads[inboxId] != null) {

                if (instance.inboxThreads[inboxId]?.type == inboxDetail?.content?.message?.type) {
                    return true
                }
            }
            false
        } catch (ex: Exception) {
            true
        }
    }

 /**
  * Uses the stored sync time unless it is 0, then the newest inbox row's lastTimestamp, and 0 when
  * there are no rows.
  */
 private fun getInboxLastSyncTime(): Long {

    var lastTs = ChatSharedPreferences.getInstance().inboxSyncTime.takeIf { it != 0L }
    if (lastTs == null) {
        val inboxMessage = InboxRepo.getLatestInboxItem()
        inboxMessage?.let {
            lastTs = it.lastTimestamp
        } ?: run {
            lastTs = 0
        }
    }
    return lastTs!!
}


/**
 * Remembers the API method and timestamp before invoking it, passing the singleton as the response
 * callback, so failed can repeat the exact request.
 */
private fun callInboxDetailsApi( method: KFunction2<ResponseInterface<InBoxAPIModel>, Long, Unit>, inboxSyncTime: Long) {
    lastFn = method
    lastTsMs = inboxSyncTime
    lastFn.invoke(instance, lastTsMs)
}

 private fun callLastInboxDetailsApi() {
    lastFn.invoke(instance, lastTsMs)
}

 /**
  * Runs on an IO coroutine because working out the sync time may query Room.
  */
 fun getDiffFromInboxApi() {
    CoroutineScope(Dispatchers.IO).launch {
        val lastTs = getInboxLastSyncTime()
        SDKUtils.setDebugLog("StanzaListener inbox", " calling getDiffFromInboxApi " + lastTs)
        callInboxDetailsApi(ChatInboxAPIService::getInboxAfterTs, lastTs)
    }
}

 /**
  * Starts the occupied-room refresh in the background, then requests threads before now on the
  * caller's thread.
  */
 fun getThreadsFromInboxApi() {

    getAllUserOccupiedRooms()

    SDKUtils.setDebugLog("StanzaListener inbox", " calling inbox details before current time")
    // The current time is converted to microseconds; for example, 1_000 ms becomes 1_000_000.
    callInboxDetailsApi(ChatInboxAPIService::getInboxBeforeTs, TimeUnit.MILLISECONDS.toMicros(Calendar.getInstance().timeInMillis))

}

private fun addInboxAndContactEntitiesToRoom(contactEntities: MutableList<ContactEntity>, msgEntities: MutableList<InboxEntity>){
   InboxRepo.insertList(contactEntities, msgEntities)
}


/**
 * Does nothing when XMPP is not connected; otherwise it marks each occupied room's group as a
 * member, creating a minimal GroupEntity when none is stored, and saves them all in one batch,
 * only printing any exception.
 */
private fun getAllUserOccupiedRooms(){
    Log.d("get occupied rooms", "${XMPPClient.USER_JID.toString()}")
    CoroutineScope(Dispatchers.IO).launch {
        try {
            if (!SDKUtils.isXmppConnected())
                return@launch

            val groupEntities = mutableListOf<GroupEntity>()
            val multiUserChatLightManager =
                MultiUserChatLightManager.getInstanceFor(XMPPClient.getInstance().connection)
            val occupiedRooms = multiUserChatLightManager
                .getOccupiedRooms(JidCreate.domainBareFrom("muclight.localhost"))
            Log.d("get occupied rooms", occupiedRooms.toString())

            if (occupiedRooms.size > 0){
                for (room in occupiedRooms) {
                    val groupJid = SDKUtils.getBareJid(room.asBareJid().toString())
                    Log.d("get occupied rooms", "$groupJid")

                    var groupEntity = GroupRepo.getInstance.getGroupEntity(groupJid)
                    if (groupEntity != null)
                        groupEntity.isMember = true
                    else groupEntity = GroupEntity(groupJid, isMember = true)

                    groupEntities.add(groupEntity)
                }
                GroupRepo.getInstance.insertGroupEntityList(groupEntities)
            }
        } catch (e: Exception){
            e.printStackTrace()
        }

    }
}

/**
 * The packet is cast to IQ, so a non-IQ stanza throws ClassCastException; only an IQ whose child
 * namespace is the inbox namespace notifies the connection service.
 */
override fun processStanza(packet: Stanza) {

        val iq = packet as IQ

        if (iq.childElementNamespace == null)
            return
        if (iq.childElementNamespace == "erlang-solutions.com:xmpp:inbox:0") {
            SDKManager.getInstance()?.connectionService?.notifyConnected()
        }
}

}
