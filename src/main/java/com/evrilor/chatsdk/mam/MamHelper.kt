/*
 * Converts a batch of archived, forwarded XMPP messages into message entities and stores them, and
 * can also update inbox threads and raise notifications. For each stanza,
 * storeMsgAndMarkerAndProcessElymInst builds an entity and lets the converter handle the stanza
 * itself where it can. It collects the entities that remain, inserts them without replacing
 * existing rows and, when notifications are on, passes the insert results to
 * processNotificationEvent. It also saves the inbox entries built for the batch to the repository
 * and to memory.
 */
package com.evrilor.chatsdk.mam

import android.util.Log
import com.evrilor.chatsdk.R
import com.evrilor.chatsdk.api.service.InboxService
import com.evrilor.chatsdk.api.service.MessageProcessingService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.xmpp.MessageEntityConverter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.forward.packet.Forwarded
import org.json.JSONObject

class MamHelper {

    companion object {
        @JvmStatic
        fun getInstance(): MamHelper = instance

        /**
         * One shared instance is created lazily on first access, and getInstance exposes it to
         * Java callers as a static method.
         */
        internal val instance: MamHelper by lazy { MamHelper() }
    }

    /**
     * Determines if local notification is to be shown or not.
     */
    fun processNotificationEvent(
        messageEntityList: List<MessageEntity>,
        insertSuccessList: List<Long>,
        isRegularNotification: Boolean = false
    ) {
        // The two lists are matched by index, so insertSuccessList must be at least as long as
        // messageEntityList or indexing throws IndexOutOfBoundsException.
        for (i in 0 until messageEntityList.size) {
            val isInserted = insertSuccessList[i]
            val addMessageEntity = messageEntityList[i]
            Log.d("Notification", "Is Item inserted ${isInserted} and state ${addMessageEntity.state}")
            //If it is inserted then only show notification
            if (isInserted >= 1 && addMessageEntity.state == "received") {
                SDKManager.instance?.messageProcessingService?.processNotificationMessages(addMessageEntity,isRegularNotification)
            }
        }
    }

    suspend fun storeMsgAndMarkerAndProcessElymInst(
        messages: List<Forwarded<Message>>, showNotification: Boolean,
    ) {
        val messageEntityList: MutableList<MessageEntity> = mutableListOf()
        val inboxEntityMap: HashMap<String, InboxEntity> = HashMap()
        // Messages with these ids are still stored, but they skip the inbox update below.
        val locallyDeletedMessageIds: Set<String> = SDKManager.instance.connectionService.locallyDeletedMessageIds
        for (message in messages) {
            val msg = message.forwardedStanza as Message
            // The archive delay stamp, in epoch milliseconds, becomes the entity's timestamp
            // rather than the time of receipt.
            val stampDate = message.delayInformation.stamp
            val messageEntity = MessageEntityConverter.instance.getMessageEntity(msg, stampDate.time, showNotification);
            var body = ""
            // The body is parsed as JSON so that deletedBy can be added to it, and a body that is
            // not JSON throws JSONException.
            if(!messageEntity?.deletedBy.isNullOrEmpty() && !msg.body.isNullOrEmpty()){
                val messageBody = JSONObject(msg.body)
                messageBody.put("deletedBy",messageEntity?.deletedBy)
                body = messageBody.toString()
            }
            // Fall back to the raw stanza body when no modified body was built
            val processedBody = body.takeIf { !it.isBlank() } ?: msg.body
            // A true result means the converter consumed the stanza itself, so no entity is stored
            // for it.
            val messageProcessed =
                MessageEntityConverter.instance.storeMarkerOrProcessElymInsIfNeeded(processedBody, messageEntity?.type, showNotification)
            if (!messageProcessed && messageEntity != null) {
                messageEntityList.add(messageEntity)
                if (locallyDeletedMessageIds.isEmpty() || !locallyDeletedMessageIds.contains(messageEntity.messageId)) {
                    if (showNotification) {
                        val threadId = messageEntity.threadTitle
                        if (threadId != null) {
                            // An entry already built earlier in this batch is preferred, so two
                            // messages in thread A update one entry in turn. Failing that, the
                            // stored thread is loaded, and if none exists a new entry is created.
                            val ie = inboxEntityMap[threadId]
                                ?: InboxService.instance.getInboxThread(threadId)
                            val ieT = ie?.lastTimestamp
                            val meT = messageEntity.timestamp
                            Log.d("inboxDetails ", " ie $ieT" + " me$meT")
                            inboxEntityMap[threadId] = ie?.let { InboxEntity.from(ie, messageEntity) }
                                ?: MessageProcessingService.getInstance(SDKManager.instance)
                                    .getNewIEAndTriggerAddCE(messageEntity, msg.type.toString())
                        }
                    }
                }
            }
        }
        // During a silent sync, pending deletions and audio-played flags kept in SDKManager are
        // applied before the entities are stored.
        if(!showNotification){
            messageEntityList.filter {
                SDKManager.instance?.deleteMessages?.containsKey(it.messageId) == true
            }.forEach {
                it.type = "deleted"
                it.message = SDKManager.instance?.context?.getString(R.string.message_delete)
                it.deletedBy = SDKManager.instance.deleteMessages[it.messageId]

            }
            messageEntityList.filter {
                SDKManager.instance?.audioPlayedMessages?.containsKey(it.messageId) == true
            }.forEach {
                it.subType = "audioPlayed"
            }
        }

        // Existing rows are kept, and processNotificationEvent treats a result of at least 1 as a
        // fresh insert.
        val success = MessageRepo.insertMessageEntityListNoReplace(messageEntityList.toMutableList())

        // The inbox map is filled only when showNotification is true, so inbox writes happen only
        // in that case.
        if(showNotification){
            processNotificationEvent(
                messageEntityList, success
            )
            InboxRepo.insertList(null, inboxList = inboxEntityMap.values.toList())
            InboxService.instance.addInboxThreadInMemory(inboxEntityMap)
        }
    }


}
