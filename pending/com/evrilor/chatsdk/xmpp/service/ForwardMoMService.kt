/*
 * Pulls archived chat messages from the server page by page and turns each forwarded message into
 * stored messages, chat-list threads or listener callbacks, and handles single carbon-forwarded
 * messages with the same branching. getMessageFromMam runs a query on the IO dispatcher from the
 * saved sync time and hands the page to saveMessages. That method sorts each message, builds
 * threads through getChatThread, writes threads and then messages through saveInStorage, and then
 * either saves the last stamp and queries again or ends the sync. The flagInboxLastUpdate
 * preference separates the initial sync, which stores in batches and reports progress, from later
 * syncs, which mostly go to the listener. The listener must be set first, and lastParsedMessage
 * and mamQueryResult are shared between a query and its error recovery.
 */
package com.evrilor.chatsdk.xmpp.service

import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.util.MalformedJsonException
import com.evrilor.chatsdk.R
import com.evrilor.chatsdk.api.Constants
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.data.ThreadData
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao
import com.evrilor.chatsdk.messaging.database.dao.ConversationDeleteDao
import com.evrilor.chatsdk.messaging.database.model.ChatList
import com.evrilor.chatsdk.messaging.database.model.ContactModel
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds
import com.evrilor.chatsdk.messaging.database.model.GroupMemberModel
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.database.service.MessageDBService
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.RealmMessageModelConverter
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smackx.forward.packet.Forwarded
import org.jivesoftware.smackx.mam.MamManager
import org.jivesoftware.smackx.muclight.MUCLightAffiliation
import org.jivesoftware.smackx.muclight.element.MUCLightElements
import org.jivesoftware.smackx.xdata.FormField
import org.jxmpp.jid.Jid

/**
 * Holds the listener, the latest archive query result, a parse position and the running query job.
 * The companion exposes one shared instance, but the constructor is public, so separate instances
 * with their own state can also be made.
 */
class ForwardMoMService {
    companion object {
        /**
         * Created when the class is initialized. Callers that use it share its listener, job and
         * counters.
         */
        val forwardMoMService: ForwardMoMService = ForwardMoMService()
    }

    /**
     * Reading it before setXmppMessageServiceListener throws UninitializedPropertyAccessException.
     * That is not an IOException, so in saveMessages it escapes to the general catch in
     * getMessageFromMam, which skips ahead and queries again.
     */
    private lateinit var xmppMessageServiceListener: XMPPMessageServiceListener
    /**
     * Replaced by each successful query. The general catch in getMessageFromMam reads its
     * forwarded messages to work out where to resume after a failure.
     */
    private lateinit var mamQueryResult: MamManager.MamQueryResult
    /**
     * Position within the current page: saveMessages increments it before working on each
     * forwarded message, so a failure on the third message leaves it at 3. saveCarbonMessages
     * increments it too, and getMessageFromMam resets it to 0 once a query returns.
     */
    var lastParsedMessage = 0
    /**
     * Handle of the coroutine started by the latest getMessageFromMam call. The next call cancels
     * it before replacing it.
     */
    var mamJob: Job? = null

    /**
     * Returns the start time for the next archive query, read from preferences.
     */
    private fun getLastSyncTime(): Date {
        // A value of 0 is treated as no saved sync. Any other value is used unchanged as the query
        // start, so whatever saveStamp last wrote decides where the next page begins.
        var lastSyncTime = ChatSharedPreferences.getInstance().lastSyncTime

        // no sync yet: start from 2018-01-01 UTC
        if (lastSyncTime == 0L) {
            lastSyncTime = 1514764800000L
        }

        // Calendar only converts the millisecond value to the Date that queryArchive takes as its
        // start bound.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = lastSyncTime
        return calendar.time
    }

    /**
     * @return true if valid
     */
    private fun isJsonValid(json1: String): Boolean {
        // The string overload wraps the body so the token walk below can read it. It reports only
        // whether reading succeeded and builds no values.
        val json = StringReader(json1)
        return isJsonValid(json)
    }

    /**
     * Adds pending delete or played state and a date-separator entry where addDateMessage returns
     * one, then stores the whole list in one insert. A null or empty list is not written. Every
     * element must be non-null.
     */
    private fun saveInStorage(mMessageModel: List<MessageModel>?) {
        // Collects messages in input order, each one followed by its date entry when
        // addDateMessage returns one. A list of 3 messages can therefore produce between 3 and 6
        // rows.
        val messages: MutableList<MessageModel> = mutableListOf()
        if (mMessageModel != null && mMessageModel.isNotEmpty()) {
            for (i in mMessageModel.indices) {
                // The msgId lookups below are against the maps held by SDKManager, which are
                // filled when delete or played markers are seen, including markers that came
                // earlier in this run.
                var messageModel: MessageModel? = mMessageModel[i]
                // Delete state takes precedence over played state for the same id.
                if (SDKManager.getInstance().deleteMessages.keys.contains(messageModel!!.msgId)) {
                    // updatedDeleteMessage may return a different object. The returned model is
                    // the one that is stored and passed to addDateMessage.
                    messageModel = SDKManager.getInstance().updatedDeleteMessage(messageModel)
                } else if (SDKManager.getInstance().audioPlayedMessages.keys.contains(messageModel.msgId)) {
                    messageModel.audioPlayedState = "audio_played"
                }
                messages.add(messageModel)
                // The date entry is computed from the possibly replaced model and added after it,
                // so in the insert list it follows the message it was made for.
                val dateMessageModel: MessageModel? = SDKManager.getInstance().addDateMessage(messageModel)
                if (dateMessageModel != null) messages.add(dateMessageModel)
            }
            // Messages and date entries of this call go to the DAO in one insertMessage call,
            // after all markers have been applied.
            SDKManager.getInstance().messageDao.insertMessage(messages)
        }
    }

    /**
     * Wraps the reader for the token walk below.
     */
    private fun isJsonValid(json: Reader): Boolean {
        // android.util.JsonReader is strict unless setLenient is called, so relaxed syntax such as
        // unquoted names makes this check fail.
        val jsonReader = JsonReader(json)
        return isJsonValid(jsonReader)
    }

    /**
     * @return true if valid
     */
    private fun isJsonValid(json: JsonReader): Boolean {
        // Walks every token without building values. Containers are entered and left, names are
        // read, and scalars are skipped. A syntax error or truncated input surfaces as an
        // IOException subtype, such as MalformedJsonException or EOFException, and ends in the
        // catch.
        try {
            var token: JsonToken?
            while (json.peek().also { token = it } != JsonToken.END_DOCUMENT && token != null) {
                when (token) {
                    JsonToken.BEGIN_ARRAY -> json.beginArray()
                    JsonToken.END_ARRAY -> json.endArray()
                    JsonToken.BEGIN_OBJECT -> json.beginObject()
                    JsonToken.END_OBJECT -> json.endObject()
                    JsonToken.NAME -> json.nextName()
                    JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.NULL -> json.skipValue()
                    JsonToken.END_DOCUMENT -> return true
                    else -> throw AssertionError(token)
                }
            }
            // Reached after the whole document has been consumed with no read error.
            return true
        } catch (e: IOException) {
        }
        // Malformed or truncated input ends here, and the caller then skips the message body.
        return false
    }

    /**
     * Turns one archive page into stored messages and chat threads, or into listener callbacks
     * once the inbox sync is complete. It then either requests the next page or finishes the sync.
     * Every forwarded stanza is assumed to be a Message.
     */
    private fun saveMessages(messageList: List<Forwarded>) {
        // Only IOException is caught here. Any other exception stops the page partway and
        // propagates into the coroutine in getMessageFromMam, whose general catch saves a stamp
        // past the failing message and queries again. Batches built so far in this call are not
        // written in that case.
        try {
            // Both batches are filled only during the initial sync, when flagInboxLastUpdate is
            // false, and are written once after the loop.
            val messages: MutableList<MessageModel> = mutableListOf()
            val chatList: MutableList<ChatList> = mutableListOf()
            val conversationDeleteDao: ConversationDeleteDao = ConversationDeleteDao.getInstance()
            for (i in messageList.indices) {
                val forward = messageList[i]
                // A stanza that is not a Message throws ClassCastException here, which takes the
                // same recovery path through getMessageFromMam as any other unexpected failure.
                val xmppMessage = forward.forwardedStanza as org.jivesoftware.smack.packet.Message
                val from = xmppMessage.from
                val to = xmppMessage.to

                // do the processing on each forwarded messages
                lastParsedMessage++
                if (ChatSharedPreferences.getInstance().flagInboxLastUpdate && xmppMessage.hasExtension(
                        "x",
                        "urn:xmpp:muclight:0#affiliations"
                    )
                ) {
                    // Only the first JID whose affiliation is none counts as removed. Other
                    // entries in the same change are ignored, and the message still continues to
                    // the body handling below.
                    val affiliationsChangeExtension =
                        MUCLightElements.AffiliationsChangeExtension.from(xmppMessage)
                    val affiliations = affiliationsChangeExtension.affiliations
                    val keys: Set<Jid> = affiliations.keys
                    var jid: String = ""
                    for (key in keys) {
                        val affiliation = affiliations[key]
                        if (affiliation == MUCLightAffiliation.none) {
                            // jid keeps the text of key.o0() and stays empty when no entry has the
                            // none affiliation, so the next check does nothing.
                            jid = key.o0().toString()
                            break
                        }
                    }
                    if (jid.isNotEmpty()) {
                        // The removal is reported only when the removed value, reduced by
                        // getBareJid, equals XMPPClient.USER. The listener receives the reduced
                        // value of xmppMessage.from.o0().
                        val bareJid: String = SDKManager.getInstance().getBareJid(jid)
                        if (!TextUtils.isEmpty(bareJid) && bareJid == XMPPClient.USER) {
                            // notify UI to destroy view
                            val bareFromJid: String =
                                SDKManager.getInstance().getBareJid(xmppMessage.from.o0().toString())
                            xmppMessageServiceListener.processMemberLeft(bareFromJid)
                        }
                    }
                }

                // The body must be well-formed JSON before conversion. Bodies that are empty or
                // malformed are skipped without error, and so is everything when no user is set.
                if (!TextUtils.isEmpty(XMPPClient.USER) && !TextUtils.isEmpty(xmppMessage.body) && isJsonValid(
                        xmppMessage.body
                    )
                ) {
                    // The converter may return null, and that case is rejected by the condition
                    // below together with the missing-address cases.
                    var messageModel: MessageModel? =
                        RealmMessageModelConverter.getInstance().getMessageModel(xmppMessage.body)

                    // Messages without addresses, a delay stamp or a message id are dropped. The
                    // delay stamp is the archive time used for both the delete check and the
                    // stored timestamp.
                    if (from != null && to != null && forward.delayInformation != null && forward.delayInformation.stamp != null && messageModel != null && !TextUtils.isEmpty(
                            messageModel.msgId
                        )
                    ) {
                        // Set by exactly one of the two branches below, then possibly cleared by
                        // the missed-call and instruction check.
                        var ifAllowedMessage = false
                        // A conversation delete hides only messages archived before the delete
                        // time. For group chat the lookup key is the room's bare JID. For
                        // one-to-one chat it is the other party, which means the recipient when
                        // the sender is the current user.
                        if (xmppMessage.type == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                            val userJid: String =
                                SDKManager.getInstance().getBareJid(from.o0().toString())
                            // The sender stored on the model comes from from.y0(), while the
                            // delete lookup uses the value from from.o0().
                            val groupSender: String =
                                SDKManager.getInstance().getBareJid(from.y0().toString())
                            val conversationDelete: ConversationDeleteIds? =
                                conversationDeleteDao.getDeleteEndTime(userJid)
                            // Example: a delete time of 5000 and a stamp of 4000 hides the
                            // message. A stamp of 5000 or more keeps it, because the comparison is
                            // strict. Without a delete record, every message is allowed.
                            ifAllowedMessage =
                                if (conversationDelete != null && conversationDelete.deleteTime.toLong() > forward.delayInformation.stamp.time) false else true
                            messageModel.sender = groupSender
                        } else {
                            val conversationChatJid: String =
                                SDKManager.getInstance().getBareJid(from.o0().toString())
                            messageModel.sender = conversationChatJid
                            // The same rule decides the thread key further down, so the delete
                            // lookup and the stored thread refer to the same party.
                            val conversationJid: String =
                                if (conversationChatJid == XMPPClient.USER)
                                    SDKManager.getInstance().getBareJid(to.o0().toString())
                                else conversationChatJid
                            val conversationDelete: ConversationDeleteIds? =
                                conversationDeleteDao.getDeleteEndTime(conversationJid)
                            // Same strict comparison as the group branch. For example, a delete
                            // time of 7000 hides a message stamped 6999 but keeps one stamped
                            // 7000.
                            ifAllowedMessage =
                                if (conversationDelete != null && conversationDelete.deleteTime.toLong() > forward.delayInformation.stamp.time) false else true
                        }


                        // Missed-call messages are never stored from the archive. Instruction
                        // messages are skipped only during the initial sync; afterwards they go to
                        // the listener.
                        if (SDKManager.getInstance().isMissedCallMessage(messageModel) ||
                            !TextUtils.isEmpty(messageModel.type) &&
                            messageModel.type == "DorvavioInstruction" &&
                            !ChatSharedPreferences.getInstance().flagInboxLastUpdate
                        ) {
                            ifAllowedMessage = false
                        }

                        // xmppMessage.to has already been tested through to above, so in practice
                        // this gate depends on ifAllowedMessage.
                        if (xmppMessage.to != null && ifAllowedMessage) {

                            // from1 is passed to the instruction callback and to
                            // getGroupUpdateMessage in the make-admin branch. It is computed
                            // before the type checks, so it exists even for markers that do not
                            // use it.
                            val from1 =
                                SDKManager.getInstance().getBareJid(from.o0().toString())
                            // Instruction messages are passed to the listener with the domain
                            // suffix removed and are never stored or threaded. The continue skips
                            // the rest of this message only.
                            if (messageModel.type.equals("DorvavioInstruction")) {
                                // This call is only reached when flagInboxLastUpdate is true,
                                // because during the initial sync the earlier check clears
                                // ifAllowedMessage for this type.
                                xmppMessageServiceListener.processMessage(
                                    messageModel,
                                    from1.replace("@" + XMPPClient.XMPP_DOMAIN, ""),
                                    true
                                )
                                continue
                            }
                            // Group messages are tested in order: delete marker, played marker,
                            // remove-admin, make-admin, then everything else. The first match
                            // wins, and only the last two branches can store the message or call
                            // the listener.
                            if (xmppMessage.type == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                                // A delete marker is recorded and applied to its target instead of
                                // being stored as a message.
                                if (messageModel.type.equals(
                                        MessageModelConstant.DELETE_MESSAGE,
                                        ignoreCase = true
                                    ) &&
                                    messageModel.state.equals(
                                        MessageModelConstant.DELETE_MESSAGE,
                                        ignoreCase = true
                                    )
                                ) {
                                    // The delete marker goes to saveMakerMessage as a whole model,
                                    // and getDeletedMessageModel is then told which room it came
                                    // from and that it is a group chat.
                                    SDKManager.getInstance().saveMakerMessage(
                                        messageModel,
                                        MessageModelConstant.DELETE_MESSAGE
                                    )
                                    SDKManager.getInstance().messageDBService.getDeletedMessageModel(
                                        messageModel,
                                        SDKManager.getInstance()
                                            .getBareJid(xmppMessage.from.o0().toString()),
                                        "groupchat"
                                    )
                                } else if (messageModel.type.equals(
                                        MessageModelConstant.AUDIO_RECORDING_HEARD,
                                        ignoreCase = true
                                    ) &&
                                    messageModel.state.equals(
                                        MessageModelConstant.AUDIO_RECORDING_HEARD,
                                        ignoreCase = true
                                    )
                                ) {
                                    // The played flag is remembered in memory by target id, so
                                    // archived copies of that message that are seen later get
                                    // audio_played.
                                    val audioPlayedHashMap: MutableMap<String, Boolean> =
                                        SDKManager.getInstance().audioPlayedMessages
                                    // Keyed by messageModel.msg, which for a played marker is
                                    // treated as the target message id. The same map is checked
                                    // against msgId in saveInStorage and in the storing branches
                                    // below.
                                    audioPlayedHashMap[messageModel.msg] = true
                                    // This overload receives the id string, whereas the delete
                                    // branch passes the whole model.
                                    SDKManager.getInstance().saveMakerMessage(
                                        messageModel.msg,
                                        MessageModelConstant.AUDIO_RECORDING_HEARD
                                    )
                                    // The room value and the chat type let the database service
                                    // find the played target within this group.
                                    MessageDBService.getInstance().getAudioPlayedMessageModel(
                                        messageModel,
                                        SDKManager.getInstance()
                                            .getBareJid(xmppMessage.from.o0().toString()),
                                        "groupchat"
                                    )
                                } else if (messageModel.type == MessageModelConstant.GROUP_UPDATE_MESSAGE && !TextUtils.isEmpty(
                                        messageModel.subType
                                    ) &&
                                    (messageModel.subType.equals(
                                        MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN,
                                        ignoreCase = true
                                    ) ||
                                            messageModel.subType.equals(
                                                MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV,
                                                ignoreCase = true
                                            ))
                                ) {
                                    // A remove-admin update changes membership only when it names
                                    // the current user, and the message itself is never stored.
                                    if (XMPPClient.USER.equals(
                                            messageModel.msg,
                                            ignoreCase = true
                                        )
                                    ) {
                                        // The new local shadows the stanza's from. Its initializer
                                        // still reads the outer Jid, because the new name only
                                        // comes into scope after it is declared.
                                        val from =
                                            SDKManager.getInstance().getBareJid(from.o0().toString())
                                        if (!TextUtils.isEmpty(from)) {
                                            // Looked up by the room value from from.o0(). If
                                            // nothing is found, the admin flag is left unchanged
                                            // and no error is raised.
                                            val member: GroupMemberModel? =
                                                SDKManager.getInstance().groupService.getGroupData(
                                                    from
                                                )
                                            if (member != null) {
                                                // Only the admin flag changes, and the updated
                                                // record is written back through groupService.
                                                member.setGroupAdmin(false)
                                                SDKManager.getInstance().groupService.updateGroupMembers(
                                                    member
                                                )
                                            }
                                        }
                                    }
                                } else if (messageModel.type == MessageModelConstant.GROUP_UPDATE_MESSAGE && !TextUtils.isEmpty(
                                        messageModel.subType
                                    ) &&
                                    (messageModel.subType.equals(
                                        MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN,
                                        ignoreCase = true
                                    ) ||
                                            messageModel.subType.equals(
                                                MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN_CSV,
                                                ignoreCase = true
                                            ))
                                ) {
                                    // Make-admin updates that name someone other than the current
                                    // user are dropped. Those naming the current user are
                                    // rewritten to display text, then stored or sent to the
                                    // listener like ordinary group messages.
                                    if (XMPPClient.USER.equals(
                                            messageModel.msg,
                                            ignoreCase = true
                                        )
                                    ) {
                                        // Without a profile provider, msg keeps its raw value,
                                        // which here equals the current user's JID ignoring case.
                                        if (SDKManager.getInstance()
                                                .userProfileProvider != null
                                        ) {
                                            messageModel.msg =
                                                SDKManager.getInstance().userProfileProvider
                                                    .getGroupUpdateMessage(
                                                        messageModel,
                                                        SDKManager.getInstance().context,
                                                        from1,
                                                        true
                                                    )
                                        }
                                        // Read before the shadowing local below, and taken from
                                        // from.y0() as in the ordinary group branch.
                                        val groupSender =
                                            SDKManager.getInstance().getBareJid(from.y0().toString())
                                        val from =
                                            SDKManager.getInstance().getBareJid(from.o0().toString())
                                        messageModel.sender = groupSender
                                        // Ownership follows the group sender, so an update that
                                        // the current user sent is stored as sent.
                                        val mine: Boolean = groupSender == XMPPClient.USER
                                        if (mine) {
                                            messageModel.state = "sent"
                                        } else {
                                            messageModel.state = "received"
                                        }
                                        // The archive delay stamp is the stored time, as for every
                                        // message accepted from the archive.
                                        messageModel.timestamp =
                                            forward.delayInformation.stamp.time
                                        // Both group branches that can store a message set the
                                        // Uploaded media state. The one-to-one branch leaves the
                                        // converted value unchanged.
                                        messageModel.mediaState =
                                            MessageModel.MediaState.Uploaded.mediaValue

                                        // During the initial sync, messages are collected for a
                                        // single batch insert. After it, each message goes to the
                                        // listener as it arrives.
                                        if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate
                                        ) {
                                            // The message is queued before its thread is built.
                                            // getChatThread may change its state, and because the
                                            // same object is held in the batch, that change is
                                            // what gets stored.
                                            messages.add(messageModel)
                                            val chatThread: ChatList? = getChatThread(
                                                messageModel,
                                                from,
                                                "groupchat"
                                            )
                                            if (chatThread != null) chatList.add(
                                                chatThread
                                            )
                                        } else xmppMessageServiceListener.processGroupMessage(
                                            messageModel,
                                            from,
                                            mine
                                        )
                                    }
                                } else {
                                    // Delete and played markers may have arrived before the
                                    // message they refer to, so the state remembered in memory is
                                    // applied here.
                                    if (SDKManager.getInstance().deleteMessages.keys.contains(
                                            messageModel.msgId
                                        )
                                    ) {
                                        // The replaced model is the one that is stored and
                                        // threaded, so a message deleted earlier in the sync does
                                        // not come back with its content.
                                        messageModel =
                                            SDKManager.getInstance().updatedDeleteMessage(
                                                messageModel
                                            )
                                    } else if (SDKManager.getInstance().audioPlayedMessages.keys.contains(
                                            messageModel.msgId
                                        )
                                    ) {
                                        messageModel.audioPlayedState = "audio_played"
                                    }
                                    val groupSender =
                                        SDKManager.getInstance().getBareJid(from.y0().toString())
                                    val from =
                                        SDKManager.getInstance().getBareJid(from.o0().toString())
                                    // Set again after the delete replacement, so the model that is
                                    // actually used gets the sender from from.y0().
                                    messageModel.sender = groupSender

                                    // Compared ignoring case, whereas the admin branches above
                                    // compare type with ==. Group updates with other subtypes get
                                    // their display text here, built with the room value.
                                    if (messageModel.type.equals(MessageModelConstant.GROUP_UPDATE_MESSAGE,true) && SDKManager.getInstance().userProfileProvider != null) {
                                        messageModel.msg =
                                            SDKManager.getInstance().userProfileProvider.getGroupUpdateMessage(
                                                messageModel,
                                                SDKManager.getInstance().context,
                                                from,
                                                true
                                            )
                                    }

                                    val mine: Boolean
                                    // Ownership is decided by the sender within the room, not by
                                    // the room JID.
                                    if (groupSender == XMPPClient.USER) {
                                        messageModel.state = "sent"
                                        mine = true
                                    } else {
                                        messageModel.state = "received"
                                        mine = false
                                    }

                                    // Group messages are titled with the room value, which is also
                                    // the thread id passed to getChatThread.
                                    messageModel.threadTitle = from

                                    // Overwrites any timestamp taken from the body, so ordering
                                    // and the delete cutoff both use the server's archive time.
                                    messageModel.timestamp = forward.delayInformation.stamp.time

                                    messageModel.mediaState =
                                        MessageModel.MediaState.Uploaded.mediaValue

                                    // During the initial sync the thread is built here and written
                                    // with the page. After it, the listener gets the room and the
                                    // ownership flag and handles the message itself.
                                    if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                                        messages.add(messageModel)

                                        val chatThread: ChatList? = getChatThread(
                                            messageModel,
                                            from,
                                            "groupchat"
                                        )

                                        // getChatThread returns null only for a model without a
                                        // sender. The sender was set just above, so a null result
                                        // means getBareJid returned an empty value.
                                        if (chatThread != null) chatList.add(chatThread)
                                    } else xmppMessageServiceListener.processGroupMessage(
                                        messageModel,
                                        from,
                                        mine
                                    )
                                }
                            } else if (messageModel.type.equals(
                                    MessageModelConstant.DELETE_MESSAGE,
                                    ignoreCase = true
                                ) &&
                                messageModel.state.equals(
                                    MessageModelConstant.DELETE_MESSAGE,
                                    ignoreCase = true
                                )
                            ) {
                                // The one-to-one delete marker is handled like the group one, but
                                // getDeletedMessageModel is given the chat type.
                                SDKManager.getInstance().saveMakerMessage(
                                    messageModel,
                                    MessageModelConstant.DELETE_MESSAGE
                                )
                                SDKManager.getInstance().messageDBService.getDeletedMessageModel(
                                    messageModel,
                                    SDKManager.getInstance()
                                        .getBareJid(xmppMessage.from.o0().toString()),
                                    "chat"
                                )
                            } else if (messageModel.type.equals(
                                    MessageModelConstant.AUDIO_RECORDING_HEARD,
                                    ignoreCase = true
                                ) &&
                                messageModel.state.equals(
                                    MessageModelConstant.AUDIO_RECORDING_HEARD,
                                    ignoreCase = true
                                )
                            ) {
                                val audioPlayedHashMap: MutableMap<String, Boolean> =
                                    SDKManager.getInstance().audioPlayedMessages
                                // Same in-memory marking as the group played branch, so a
                                // one-to-one message seen later in this run gets audio_played when
                                // it is stored.
                                audioPlayedHashMap[messageModel.msg] = true
                                SDKManager.getInstance().saveMakerMessage(
                                    messageModel.msg,
                                    MessageModelConstant.AUDIO_RECORDING_HEARD
                                )
                                MessageDBService.getInstance().getAudioPlayedMessageModel(
                                    messageModel,
                                    SDKManager.getInstance()
                                        .getBareJid(xmppMessage.from.o0().toString()),
                                    "chat"
                                )
                            } else {
                                // The sender is always the stanza's own origin, even when the
                                // thread key below is switched to the recipient.
                                messageModel.sender = SDKManager.getInstance().getBareJid(
                                    from.o0().toString()
                                )

                                // For one-to-one chat the thread is always the other party.
                                // Messages sent by the current user are filed under the recipient.
                                var mine = false
                                // Example: a message from the current user to contact B sets mine
                                // and files it under B. A message from B stays under B with mine
                                // false.
                                var from =
                                    SDKManager.getInstance().getBareJid(from.o0().toString())

                                if (from == XMPPClient.USER) {
                                    mine = true
                                    from = SDKManager.getInstance().getBareJid(xmppMessage.to.o0().toString())
                                }

                                // threadTitle keeps the full value, while the thread id passed to
                                // getChatThread has the domain suffix removed.
                                messageModel.threadTitle = from

                                messageModel.timestamp = forward.delayInformation.stamp.time

                                // Applied after the timestamp is set, so the replaced delete model
                                // also gets the archive time only if updatedDeleteMessage keeps
                                // it.
                                if (SDKManager.getInstance().deleteMessages.keys.contains(messageModel.msgId)) {
                                    messageModel = SDKManager.getInstance()
                                        .updatedDeleteMessage(messageModel)
                                } else if (SDKManager.getInstance().audioPlayedMessages.keys.contains(
                                        messageModel.msgId
                                    )
                                ) {
                                    messageModel.audioPlayedState = "audio_played"
                                }

                                // The stored state is first set to sent. After the initial sync it
                                // is refined to seen, sent or received before the listener is
                                // called.
                                messageModel.state = "sent"

                                // Example: with XMPP_DOMAIN d, a value u1@d becomes the thread id
                                // u1. The batch gets the message after its thread is built, so
                                // state changes made by getChatThread are stored.
                                if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                                    val chatThread: ChatList? = getChatThread(
                                        messageModel, from.replace(
                                            "@" + XMPPClient.XMPP_DOMAIN,
                                            ""
                                        ), "chat"
                                    )
                                    if (chatThread != null) chatList.add(chatThread)
                                    messages.add(messageModel)
                                } else {
                                    if (mine) {
                                        // The seen state depends on the marker timestamp that
                                        // messageService keeps for this conversation, and only the
                                        // current user's own messages are checked.
                                        if (SDKManager.getInstance().messageService.isLastMarkerTimeStamp(
                                                messageModel,
                                                from
                                            )
                                        ) {
                                            messageModel.state = "seen"
                                        } else messageModel.state = "sent"
                                    } else {
                                        messageModel.state = "received"
                                    }

                                    // The listener receives the domain-stripped id, matching the
                                    // thread ids built during the initial sync.
                                    xmppMessageServiceListener.processMessage(
                                        messageModel,
                                        from.replace("@" + XMPPClient.XMPP_DOMAIN, ""),
                                        mine
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Threads are written before messages. If messages is empty, saveInStorage writes
            // nothing.
            if (chatList.size > 0) SDKManager.getInstance().chatListDao.insertChatThread(
                chatList
            )
            // Runs even when the page only contained markers or skipped messages, and writes
            // nothing in that case.
            saveInStorage(messages)
            // a full page means more archived messages may follow
            if (messageList.size >= 10) {
                // Saved before the next query starts, because the new coroutine reads its start
                // bound through getLastSyncTime. The threshold of 10 is fixed and does not follow
                // mamQueryMax, so a page shorter than 10 ends the sync.
                saveStamp(messageList[messageList.size - 1].delayInformation.stamp.time)
                // This cancels mamJob, which is the job running this code, and launches a new one.
                // Cancellation is cooperative and nothing below suspends, so the progress report
                // still runs.
                getMessageFromMam(Constants.MAX_COUNT_FORWARD_MAM_QUERY)
                if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                    // The percentage uses the counts stored by getMessageFromMam for this page.
                    // Example: 100 received of 250 gives 40.0, passed on as 40.
                    // totalForwardMamCount is asserted non-null here.
                    val progressPercentage =
                        (ChatSharedPreferences.getInstance().totalReceivedCount.toDouble() / ChatSharedPreferences.getInstance().totalForwardMamCount!!.toLong()) * 100
                    Log.e(
                        "IQTypeFilter ",
                        " Received Message count " + ChatSharedPreferences.getInstance().totalReceivedCount + " Total Message count " + ChatSharedPreferences.getInstance().totalForwardMamCount
                    )
                    // toInt truncates, so a value of 39.9 is reported as 39.
                    SDKManager.getInstance().messageService
                        .onFetchingProgress(progressPercentage.toInt())
                }
            } else {
                // Reached for a page of fewer than 10 messages. The flag is set only once, so
                // onInboxServiceSuccess fires on the first completed sync only, while
                // connectionService.startup runs at the end of every sync.
                if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                    ChatSharedPreferences.getInstance().flagInboxLastUpdate = true
                    SDKManager.getInstance().messageService.onInboxServiceSuccess()
                }
                SDKManager.getInstance().connectionService.startup()
            }
        } catch (e: IOException) {
            // An IOException is only logged. No stamp is saved and no next query starts, so paging
            // stops until getMessageFromMam is called again.
            e.printStackTrace()
        }
    }

    /**
     * save stamp from the message to the shared preference
     * @param time time stamp
     */
    private fun saveStamp(time: Long) {
        // Copied into a var so the push-forward below can adjust it.
        var localTime = time
        Log.e("timestamp -->", "saveStamp: $time")
        // During the first inbox sync, a stamp equal to the previous one is pushed forward by
        // 10000 ms. Without this, a full page whose last message has the same stamp as the query
        // start would return the same page again. Example: a stored value of 1000 with an incoming
        // value of 1000 saves 11000.
        if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate && localTime == ChatSharedPreferences.getInstance().lastSyncTime) localTime += 10000
        Log.e("timestamp -->", "saveStamp: after$localTime")
        // The saved value becomes the start bound of the next query through getLastSyncTime.
        ChatSharedPreferences.getInstance().saveStamp(localTime)
    }

    /**
     * Builds or updates the cached thread for threadId using this message as its last message, and
     * stores the thread back in ThreadData. It returns null and changes nothing when the message
     * has no sender.
     */
    fun getChatThread(messageModel: MessageModel, threadId: String, chatType: String): ChatList? {
        // Re-declared as a var so a delete marker can be swapped for the stored last message of
        // the thread.
        var messageModel = messageModel
        val chatList: ChatList?
        if (!TextUtils.isEmpty(messageModel.sender)) {
            // A delete marker records its target as deleted. If a last message exists for the
            // thread, that message replaces the marker as the thread preview and is shown with the
            // localized deleted text.
            if (messageModel.type.equals(
                    MessageModelConstant.DELETE_MESSAGE,
                    ignoreCase = true
                ) &&
                messageModel.state.equals(
                    MessageModelConstant.DELETE_MESSAGE,
                    ignoreCase = true
                )
            ) {
                // The target id, from msg, is marked as deleted. saveInStorage and the storing
                // branches then replace that message through updatedDeleteMessage when it is seen
                // later in this run.
                val deletedMessageHashMap: MutableMap<String, Boolean> =
                    SDKManager.getInstance().deleteMessages
                deletedMessageHashMap[messageModel.msg] = true
                SDKManager.getInstance().saveMakerMessage(
                    messageModel.msg,
                    MessageModelConstant.DELETE_MESSAGE
                )
                // The query runs twice with the same arguments, once to test for a result and once
                // to take it.
                if (SDKManager.getInstance().messageDBService.getLastMessageModel(
                        messageModel,
                        threadId,
                        chatType
                    ) != null
                ) {
                    messageModel =
                        SDKManager.getInstance().messageDBService.getLastMessageModel(
                            messageModel,
                            threadId,
                            chatType
                        )
                    // The replacement keeps its own fields but gets the delete type and the
                    // localized deleted text, so the thread preview shows a deletion rather than
                    // the old content.
                    messageModel.type = MessageModelConstant.DELETE_MESSAGE
                    messageModel.msg = SDKManager.getInstance().context
                        .getString(R.string.message_delete)
                }
            }

            // Threads are cached in ThreadData by id. A cached thread is updated in place, so its
            // unread count, mute flag and existing title are kept unless a group name replaces the
            // title.
            chatList = ThreadData.getInstance().getChatThread(threadId)
            // Looked up by the thread id. For one-to-one threads this is the domain-stripped value
            // built by the callers.
            var contactModel: ContactModel? =
                ContactModelDao.getInstance().getContactNameById(threadId)
            // Unknown contacts get a placeholder that carries only the id, so contactModel is
            // never null below.
            if (contactModel == null) {
                contactModel = ContactModel().also {
                    it.id = threadId
                }
            }


            if (chatList == null) {
                val chatThread = ChatList()
                // A new thread starts with an unread count of 0 and unmuted, and nothing in this
                // method increments the count.
                chatThread.unreadCount = 0
                chatThread.setIsMuted(false)

                // use the saved contact name as the title of a one-to-one chat
                if (chatType == "chat" && threadId != XMPPClient.USER && !TextUtils.isEmpty(
                        contactModel.name
                    )
                ) chatThread.title = contactModel.name

                chatThread.type = chatType
                chatThread.id = threadId
                // The given message becomes the preview and its timestamp the thread time.
                chatThread.lastMessageModel = messageModel
                chatThread.lastTimestamp = messageModel.timestamp

                // Group title and image are overwritten only when the message carries a group
                // name. The inner emptiness check for the name therefore always takes its else
                // branch.
                if (chatType == "groupchat" && !TextUtils.isEmpty(messageModel.groupName)) {
                    val groupName =
                        if (TextUtils.isEmpty(messageModel.groupName)) "" else messageModel.groupName
                    val groupIcon =
                        if (TextUtils.isEmpty(messageModel.groupImage)) "" else messageModel.groupImage
                    chatThread.title = groupName
                    chatThread.image = groupIcon
                }
                // For a thread with the current user, the state is seen only when the thread's
                // marker time is later than the message. On a new thread the marker is the default
                // value. All other threads mark the message received unless the current user sent it.
                if (chatType == "chat" && threadId == XMPPClient.USER) {
                    if (chatThread.lastMarkerTimestamp > messageModel.timestamp) messageModel.state =
                        "seen" else messageModel.state =
                        "sent"
                } else if (messageModel.sender != XMPPClient.USER) {
                    // State is only overwritten for messages from others. The current user's own
                    // messages in other threads keep the state the caller set.
                    messageModel.state = "received"
                }
                // Either the stored contact or the id-only placeholder is attached, so the thread
                // always carries a contact.
                chatThread.contactModel = contactModel
                // Cached before it is returned, so a second message for the same id in the same
                // page takes the update branch below.
                ThreadData.getInstance()
                    .putChatThread(threadId, chatThread)
                return chatThread
            } else {
                chatList.type = chatType
                chatList.id = threadId
                // The last message processed overwrites the preview and time, without comparing
                // timestamps, so the order of the page decides the result.
                chatList.lastMessageModel = messageModel
                chatList.lastTimestamp = messageModel.timestamp

                if (chatType == "groupchat" && !TextUtils.isEmpty(messageModel.groupName)) {
                    val groupName =
                        if (TextUtils.isEmpty(messageModel.groupName)) "" else messageModel.groupName
                    val groupIcon =
                        if (TextUtils.isEmpty(messageModel.groupImage)) "" else messageModel.groupImage
                    chatList.title = groupName
                    chatList.image = groupIcon
                }
                if (chatType == "chat" && threadId == XMPPClient.USER) {
                    if (chatList.lastMarkerTimestamp > messageModel.timestamp) messageModel.state =
                        "seen" else messageModel.state =
                        "sent"
                } else if (messageModel.sender != XMPPClient.USER) {
                    messageModel.state = "received"
                }
                // The contact is re-attached on every update, picking up a name saved since the
                // thread was created.
                chatList.contactModel = contactModel
                // Written back under the same id, keeping the cache and the returned object in
                // step.
                ThreadData.getInstance().putChatThread(threadId, chatList)
                return chatList
            }
        }
        // Returned only when the message has no sender, and then neither the cache nor the delete
        // map is touched.
        return null
    }

    /**
     * Requests one page of at most mamQueryMax archived messages starting from the saved sync time
     * and processes it. Later pages follow through saveMessages, each started by a new call to
     * this method.
     */
    fun getMessageFromMam(mamQueryMax: Int) {
        // Only one archive query runs at a time: starting a new one cancels the previous job. The
        // query runs on the IO dispatcher and does nothing while the client is offline.
        mamJob?.cancel()
        // Each call makes a fresh scope, so the job is not tied to any lifecycle and only mamJob
        // refers to it.
        mamJob = CoroutineScope(Dispatchers.IO).launch {
            // When offline, the job ends without changing preferences, the flag or the counter, so
            // nothing resumes until this method is called again.
            if (SDKManager.getInstance().isXmppConnected) {
                try {
                    val fields: MutableList<FormField> = ArrayList()
                    // No node, end date, peer filter or extra form fields are given, so the page
                    // is bounded only by the start time and mamQueryMax.
                    mamQueryResult = MamManager.getInstanceFor(XMPPClient.getInstance().connection)
                        .queryArchive(null, mamQueryMax, getLastSyncTime(), null, null, fields)
                    // The parse counter is reset after each query returns, so the catch block
                    // below reads a position within the current page only.
                    lastParsedMessage = 0
                    // A null message list counts as 0 for the push listener.
                    val mamMessageCount =
                        if (mamQueryResult.forwardedMessages != null) mamQueryResult.forwardedMessages.size else 0
                    // The push listener hears the page size only after the initial sync, and only
                    // when a listener is set.
                    if (ChatSharedPreferences.getInstance().flagInboxLastUpdate && SDKManager.getInstance().pushNotificationListener != null)
                        SDKManager.getInstance().pushNotificationListener
                            .onForwardMAMSuccess(mamMessageCount)
                    if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                        // The archive total is captured once, from the first page of the initial
                        // sync, and kept while the sync lasts. Each later page reports how many
                        // messages remain after it, so received = total minus remaining. Example:
                        // a total of 250 with 150 remaining gives 100 received.
                        if (ChatSharedPreferences.getInstance().totalForwardMamCount == 0L) ChatSharedPreferences.getInstance().totalForwardMamCount =
                            mamQueryResult.mamFin.rsmSet.count.toLong()
                        // Recomputed for every page of the initial sync and read by saveMessages
                        // for the progress percentage.
                        ChatSharedPreferences.getInstance().totalReceivedCount =
                            ChatSharedPreferences.getInstance().totalForwardMamCount!!.minus(mamQueryResult.mamFin.rsmSet.count)
                    }
                    // saveMessages runs inside this try, so its uncaught failures reach the
                    // handlers below.
                    if (mamQueryResult.forwardedMessages != null && mamQueryResult.forwardedMessages.size > 0) {
                        val forwardedMessages = mamQueryResult.forwardedMessages
                        saveMessages(forwardedMessages)
                        // The stamp of the last forwarded message becomes the start of the next
                        // query. For a full page saveMessages saves it before launching that next
                        // query; otherwise it is saved here after saveMessages returns.
                        if (forwardedMessages.size < 10) saveStamp(forwardedMessages[forwardedMessages.size - 1].delayInformation.stamp.time)
                    } else {
                        // An empty or missing page ends the sync the same way as a short page does
                        // in saveMessages.
                        if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                            ChatSharedPreferences.getInstance().flagInboxLastUpdate = true
                            SDKManager.getInstance().messageService.onInboxServiceSuccess()
                        }
                        SDKManager.getInstance().connectionService.startup()
                    }
                } catch (e: SmackException.NoResponseException) {
                    // A timeout retries at once with Constants.MAX_COUNT_FORWARD_MAM_QUERY,
                    // whatever mamQueryMax this call was given. The start time is unchanged, so
                    // the same page is requested again.
                    getMessageFromMam(Constants.MAX_COUNT_FORWARD_MAM_QUERY)
                    e.printStackTrace()
                } catch (e: XMPPException.XMPPErrorException) {
                    // Server errors, disconnection and interruption are only logged, and paging
                    // stops here until this method is called again.
                    e.printStackTrace()
                } catch (e: SmackException.NotConnectedException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    // Example: on a page of 10, a failure on index 3 leaves the counter at 4 and
                    // saves the stamp of index 4. A failure on index 9 leaves 10, which is not
                    // below 10, so the stamp of index 9 plus 1 ms is saved. With a counter of 0,
                    // no stamp is saved and the same page is requested again.
                    e.printStackTrace()
                    // skip past the message that failed and resume from the next one
                    if (lastParsedMessage > 0) {
                        if (lastParsedMessage < mamQueryResult.forwardedMessages.size) saveStamp(
                            mamQueryResult.forwardedMessages[lastParsedMessage].delayInformation.stamp.time
                        ) else saveStamp(
                            mamQueryResult.forwardedMessages[lastParsedMessage - 1].delayInformation.stamp.time + 1
                        )
                    }
                    // Always queries again with the default page size, so a message that fails is
                    // passed over rather than retried.
                    getMessageFromMam(Constants.MAX_COUNT_FORWARD_MAM_QUERY)
                }
            }
        }
    }

    /**
     * Handles one carbon-forwarded message with the same branching as saveMessages. Here, though,
     * the delete cutoff and stored timestamps come from getDiffTimestamp at the current time
     * rather than from a delay stamp, and message ids are not required.
     */
    fun saveCarbonMessages(forward: Forwarded) {
        // As in saveMessages, only IOException is caught here, and other failures propagate to
        // whoever delivered the carbon.
        try {
            val messages: MutableList<MessageModel> = mutableListOf()
            val chatList: MutableList<ChatList> = mutableListOf()
            val conversationDeleteDao: ConversationDeleteDao = ConversationDeleteDao.getInstance()
            // A stanza that is not a Message throws ClassCastException here.
            val xmppMessage = forward.forwardedStanza as org.jivesoftware.smack.packet.Message
            val from = xmppMessage.from
            val to = xmppMessage.to
            val calendar = Calendar.getInstance()
            // Computed once from the current time and used as the delete cutoff for this carbon.
            // The stored timestamps below call getDiffTimestamp again.
            val diffTimestamp =
                SDKManager.getInstance().getDiffTimestamp(calendar.timeInMillis)
            lastParsedMessage++
            if (ChatSharedPreferences.getInstance().flagInboxLastUpdate && xmppMessage.hasExtension(
                    "x",
                    "urn:xmpp:muclight:0#affiliations"
                )
            ) {
                // The same removal check as the archive path, again limited to the first entry
                // with the none affiliation.
                val affiliationsChangeExtension =
                    MUCLightElements.AffiliationsChangeExtension.from(xmppMessage)
                val affiliations = affiliationsChangeExtension.affiliations
                val keys: Set<Jid> = affiliations.keys
                var jid: String = ""
                for (key in keys) {
                    val affiliation = affiliations[key]
                    if (affiliation == MUCLightAffiliation.none) {
                        jid = key.o0().toString()
                        break
                    }
                }
                if (jid.isNotEmpty()) {
                    val bareJid: String = SDKManager.getInstance().getBareJid(jid)
                    if (!TextUtils.isEmpty(bareJid) && bareJid == XMPPClient.USER) {
                        // notify UI to destroy view
                        val bareFromJid: String =
                            SDKManager.getInstance().getBareJid(xmppMessage.from.o0().toString())
                        xmppMessageServiceListener.processMemberLeft(bareFromJid)
                    }
                }
            }

            // Empty or malformed bodies, and all carbons while no user is set, are skipped without
            // error.
            if (!TextUtils.isEmpty(XMPPClient.USER) && !TextUtils.isEmpty(xmppMessage.body) && isJsonValid(
                    xmppMessage.body
                )
            ) {
                var messageModel: MessageModel? =
                    RealmMessageModelConverter.getInstance().getMessageModel(xmppMessage.body)
                // The converted model is asserted non-null once the addresses are present, so an
                // unparsable body that is still valid JSON throws here.
                if (from != null && to != null) {
                    // Set by one of the two branches below and then possibly cleared by the
                    // missed-call and instruction check.
                    var ifAllowedMessage = false
                    if (xmppMessage.type == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                        val userJid: String =
                            SDKManager.getInstance().getBareJid(from.o0().toString())
                        val groupSender: String =
                            SDKManager.getInstance().getBareJid(from.y0().toString())
                        val conversationDelete: ConversationDeleteIds? =
                            conversationDeleteDao.getDeleteEndTime(userJid)
                        // Example: with diffTimestamp at 9000, a delete time of 9500 hides the
                        // carbon, while 9000 or less keeps it.
                        ifAllowedMessage =
                            if (conversationDelete != null && conversationDelete.deleteTime.toLong() > diffTimestamp) false else true
                        messageModel!!.sender = groupSender
                    } else {
                        val conversationChatJid: String =
                            SDKManager.getInstance().getBareJid(from.o0().toString())
                        // The sender is the carbon's origin even when the current user sent it.
                        // The delete lookup switches to the recipient in that case.
                        messageModel!!.sender = conversationChatJid
                        val conversationJid: String =
                            if (conversationChatJid == XMPPClient.USER)
                                SDKManager.getInstance().getBareJid(to.o0().toString())
                            else conversationChatJid
                        val conversationDelete: ConversationDeleteIds? =
                            conversationDeleteDao.getDeleteEndTime(conversationJid)
                        ifAllowedMessage =
                            if (conversationDelete != null && conversationDelete.deleteTime.toLong() > diffTimestamp) false else true
                    }

                    // Unlike the archive path, instruction messages are always skipped here,
                    // whether or not the initial sync has finished.
                    if (SDKManager.getInstance().isMissedCallMessage(messageModel) ||
                        !TextUtils.isEmpty(messageModel?.type) &&
                        messageModel?.type == "DorvavioInstruction"
                    ) {
                        ifAllowedMessage = false
                    }
                    if (xmppMessage.to != null && ifAllowedMessage) {
                        val from1: String =
                            SDKManager.getInstance().getBareJid(from.o0().toString())
                        // This timestamp is overwritten by getDiffTimestamp in every branch that
                        // stores or forwards the message.
                        messageModel?.timestamp = SDKManager.getInstance().senderTimeStamp.time

                        // Group carbons follow the same order as the archive path: delete marker,
                        // played marker, remove-admin, make-admin, then everything else.
                        if (xmppMessage.type == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                            if (messageModel?.type.equals(
                                    MessageModelConstant.DELETE_MESSAGE,
                                    ignoreCase = true
                                ) &&
                                messageModel?.state.equals(
                                    MessageModelConstant.DELETE_MESSAGE,
                                    ignoreCase = true
                                )
                            ) {
                                // Markers are applied at once whatever the sync state, and the
                                // delete marker again goes to saveMakerMessage as a whole model.
                                SDKManager.getInstance().saveMakerMessage(
                                    messageModel,
                                    MessageModelConstant.DELETE_MESSAGE
                                )
                                SDKManager.getInstance().messageDBService.getDeletedMessageModel(
                                    messageModel,
                                    SDKManager.getInstance()
                                        .getBareJid(xmppMessage.from.o0().toString()),
                                    "groupchat"
                                )
                            } else if (messageModel?.type.equals(
                                    MessageModelConstant.AUDIO_RECORDING_HEARD,
                                    ignoreCase = true
                                ) &&
                                messageModel?.state.equals(
                                    MessageModelConstant.AUDIO_RECORDING_HEARD,
                                    ignoreCase = true
                                )
                            ) {
                                val audioPlayedHashMap: MutableMap<String, Boolean> =
                                    SDKManager.getInstance().audioPlayedMessages
                                // Same played-id marking as the archive path, keyed by msg and
                                // later matched against msgId.
                                audioPlayedHashMap[messageModel.msg] = true
                                SDKManager.getInstance().saveMakerMessage(
                                    messageModel?.msg,
                                    MessageModelConstant.AUDIO_RECORDING_HEARD
                                )
                                MessageDBService.getInstance().getAudioPlayedMessageModel(
                                    messageModel,
                                    SDKManager.getInstance()
                                        .getBareJid(xmppMessage.from.o0().toString()),
                                    "groupchat"
                                )
                            } else if (messageModel?.type == MessageModelConstant.GROUP_UPDATE_MESSAGE && !TextUtils.isEmpty(
                                    messageModel?.subType
                                ) &&
                                (messageModel?.subType.equals(
                                    MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN,
                                    ignoreCase = true
                                ) ||
                                        messageModel?.subType.equals(
                                            MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV,
                                            ignoreCase = true
                                        ))
                            ) {
                                // A remove-admin carbon changes membership only when msg names the
                                // current user, ignoring case, and it is never stored.
                                if (XMPPClient.USER.equals(
                                        messageModel?.msg,
                                        ignoreCase = true
                                    )
                                ) {
                                    val from =
                                        SDKManager.getInstance().getBareJid(from.o0().toString())
                                    if (!TextUtils.isEmpty(from)) {
                                        val member: GroupMemberModel? =
                                            SDKManager.getInstance().groupService.getGroupData(
                                                from
                                            )
                                        // A missing group record leaves membership unchanged.
                                        if (member != null) {
                                            member.setGroupAdmin(false)
                                            SDKManager.getInstance().groupService.updateGroupMembers(
                                                member
                                            )
                                        }
                                    }
                                }
                            } else if (messageModel?.type == MessageModelConstant.GROUP_UPDATE_MESSAGE && !TextUtils.isEmpty(
                                    messageModel?.subType
                                ) &&
                                (messageModel?.subType.equals(
                                    MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN,
                                    ignoreCase = true
                                ) ||
                                        messageModel?.subType.equals(
                                            MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN_CSV,
                                            ignoreCase = true
                                        ))
                            ) {
                                // Make-admin carbons naming anyone else are dropped. Those naming
                                // the current user are rewritten to display text and then stored
                                // or forwarded like other group carbons.
                                if (XMPPClient.USER.equals(
                                        messageModel?.msg,
                                        ignoreCase = true
                                    )
                                ) {
                                    if (SDKManager.getInstance()
                                            .userProfileProvider != null
                                    ) {
                                        messageModel?.msg =
                                            SDKManager.getInstance().userProfileProvider
                                                .getGroupUpdateMessage(
                                                    messageModel,
                                                    SDKManager.getInstance().context,
                                                    from1,
                                                    true
                                                )
                                    }
                                    val groupSender =
                                        SDKManager.getInstance().getBareJid(from.y0().toString())
                                    val from =
                                        SDKManager.getInstance().getBareJid(from.o0().toString())
                                    messageModel?.sender = groupSender
                                    // State follows the group sender, but the listener call below
                                    // is always told the message is the user's own.
                                    if (groupSender == XMPPClient.USER) {
                                        messageModel?.state = "sent"
                                    } else {
                                        messageModel?.state = "received"
                                    }
                                    // Carbons carry no archive stamp, so the stored time is the
                                    // adjusted current time from getDiffTimestamp.
                                    messageModel?.timestamp =
                                        SDKManager.getInstance()
                                            .getDiffTimestamp(Calendar.getInstance().timeInMillis)

                                    messageModel?.mediaState =
                                        MessageModel.MediaState.Uploaded.mediaValue

                                    if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate
                                    ) {
                                        // The carbon is queued and threaded only while the initial
                                        // sync has not finished. Otherwise it goes to the
                                        // listener.
                                        messages.add(messageModel)
                                        val chatThread: ChatList? = getChatThread(
                                            messageModel,
                                            from,
                                            "groupchat"
                                        )
                                        if (chatThread != null) chatList.add(
                                            chatThread
                                        )
                                    } else xmppMessageServiceListener.processGroupMessage(
                                        messageModel,
                                        from,
                                        true
                                    )
                                }
                            } else {
                                // Markers seen earlier in this run are applied before the carbon
                                // is stored, as in the archive path.
                                if (SDKManager.getInstance().deleteMessages.keys.contains(
                                        messageModel?.msgId
                                    )
                                ) {
                                    messageModel =
                                        SDKManager.getInstance().updatedDeleteMessage(
                                            messageModel
                                        )
                                } else if (SDKManager.getInstance().audioPlayedMessages.keys.contains(
                                        messageModel?.msgId
                                    )
                                ) {
                                    messageModel?.audioPlayedState = "audio_played"
                                }
                                val groupSender =
                                    SDKManager.getInstance().getBareJid(from.y0().toString())
                                val from =
                                    SDKManager.getInstance().getBareJid(from.o0().toString())
                                messageModel?.sender = groupSender
                                // Matched ignoring case. Group updates with other subtypes get
                                // their display text built with the room value.
                                if (messageModel?.type.equals(MessageModelConstant.GROUP_UPDATE_MESSAGE, true) && SDKManager.getInstance().userProfileProvider != null) {
                                    messageModel?.msg =
                                        SDKManager.getInstance().userProfileProvider.getGroupUpdateMessage(
                                            messageModel,
                                            SDKManager.getInstance().context,
                                            from,
                                            true
                                        )
                                }
                                if (groupSender == XMPPClient.USER) {
                                    messageModel?.state = "sent"
                                } else {
                                    messageModel?.state = "received"
                                }
                                // The room value is both the title and the thread id.
                                messageModel?.threadTitle = from
                                // Replaces the senderTimeStamp value set above, so ordering uses
                                // the adjusted current time.
                                messageModel?.timestamp =
                                    SDKManager.getInstance()
                                        .getDiffTimestamp(Calendar.getInstance().timeInMillis)
                                messageModel?.mediaState =
                                    MessageModel.MediaState.Uploaded.mediaValue
                                // The same choice as in the archive path: batch during the initial
                                // sync, listener afterwards.
                                if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                                    messages.add(messageModel)
                                    val chatThread: ChatList? = getChatThread(
                                        messageModel,
                                        from,
                                        "groupchat"
                                    )
                                    if (chatThread != null) chatList.add(chatThread)
                                } else xmppMessageServiceListener.processGroupMessage(
                                    messageModel,
                                    from,
                                    true
                                )
                            }
                        } else if (messageModel?.type.equals(
                                MessageModelConstant.DELETE_MESSAGE,
                                ignoreCase = true
                            ) &&
                            messageModel?.state.equals(
                                MessageModelConstant.DELETE_MESSAGE,
                                ignoreCase = true
                            )
                        ) {
                            // The one-to-one delete marker passes the chat type to
                            // getDeletedMessageModel.
                            SDKManager.getInstance().saveMakerMessage(
                                messageModel,
                                MessageModelConstant.DELETE_MESSAGE
                            )
                            SDKManager.getInstance().messageDBService.getDeletedMessageModel(
                                messageModel,
                                SDKManager.getInstance()
                                    .getBareJid(xmppMessage.from.o0().toString()),
                                "chat"
                            )
                        } else if (messageModel?.type.equals(
                                MessageModelConstant.AUDIO_RECORDING_HEARD,
                                ignoreCase = true
                            ) &&
                            messageModel?.state.equals(
                                MessageModelConstant.AUDIO_RECORDING_HEARD,
                                ignoreCase = true
                            )
                        ) {
                            val audioPlayedHashMap: MutableMap<String, Boolean> =
                                SDKManager.getInstance().audioPlayedMessages
                            // Same in-memory played marking as the group branch, keyed by msg.
                            audioPlayedHashMap[messageModel.msg] = true
                            SDKManager.getInstance().saveMakerMessage(
                                messageModel?.msg,
                                MessageModelConstant.AUDIO_RECORDING_HEARD
                            )
                            MessageDBService.getInstance().getAudioPlayedMessageModel(
                                messageModel,
                                SDKManager.getInstance()
                                    .getBareJid(xmppMessage.from.o0().toString()),
                                "chat"
                            )
                        } else {
                            // The sender is the carbon's origin, while the thread key below may
                            // switch to the recipient.
                            messageModel?.sender =
                                SDKManager.getInstance().getBareJid(from.o0().toString())
                            var from =
                                SDKManager.getInstance().getBareJid(from.o0().toString())
                            // Carbons sent by the current user are filed under the recipient.
                            // Group carbons are always reported to the listener as the user's own.
                            if (from == XMPPClient.USER) {
                                from = SDKManager.getInstance().getBareJid(xmppMessage.to.o0().toString())
                            }
                            messageModel?.threadTitle = from
                            // The adjusted current time is set before the delete replacement, as
                            // in the archive path.
                            messageModel?.timestamp =
                                SDKManager.getInstance()
                                    .getDiffTimestamp(Calendar.getInstance().timeInMillis)
                            if (SDKManager.getInstance().deleteMessages.keys.contains(
                                    messageModel?.msgId
                                )
                            ) {
                                messageModel =
                                    SDKManager.getInstance().updatedDeleteMessage(
                                        messageModel
                                    )
                            } else if (SDKManager.getInstance().audioPlayedMessages.keys.contains(
                                    messageModel?.msgId
                                )
                            ) {
                                messageModel?.audioPlayedState = "audio_played"
                            }
                            // Every one-to-one carbon starts as sent, even when it came from the
                            // other party. Only the marker check below can change it, and only
                            // after the initial sync.
                            messageModel?.state = "sent"
                            // The thread id again has the domain suffix removed, and threadTitle
                            // keeps it.
                            if (!ChatSharedPreferences.getInstance().flagInboxLastUpdate) {
                                val chatThread: ChatList? = getChatThread(
                                    messageModel, from.replace(
                                        "@" + XMPPClient.XMPP_DOMAIN,
                                        ""
                                    ), "chat"
                                )
                                if (chatThread != null) chatList.add(chatThread)
                                messages.add(messageModel)
                            } else {
                                // Every one-to-one carbon is checked against the marker time,
                                // whichever side sent it. The archive path checks only the current
                                // user's own messages.
                                if (SDKManager.getInstance().messageService.isLastMarkerTimeStamp(
                                        messageModel,
                                        from
                                    )
                                ) {
                                    messageModel?.state = "seen"
                                } else messageModel?.state = "sent"
                                // The listener gets the domain-stripped id and true for ownership
                                // in every case.
                                xmppMessageServiceListener.processMessage(
                                    messageModel,
                                    from.replace("@" + XMPPClient.XMPP_DOMAIN, ""),
                                    true
                                )
                            }
                        }
                    }
                }
            }
            // Threads are written before messages, matching the archive path. Both lists hold at
            // most one carbon and its thread.
            if (chatList.size > 0) SDKManager.getInstance().chatListDao.insertChatThread(
                chatList
            )
            // Writes nothing when the carbon was forwarded to the listener or skipped.
            saveInStorage(messages)
        } catch (e: IOException) {
            // Only IOException is logged here, and the carbon is then dropped.
            e.printStackTrace()
        }
    }

    /**
     * Must be called before any message is processed, since the listener is lateinit and every
     * listener call would fail without it.
     */
    fun setXmppMessageServiceListener(xmppListener: XMPPMessageServiceListener) {
        // Replaces any earlier listener, and the shared instance keeps the last one set.
        this.xmppMessageServiceListener = xmppListener
    }
}
