package com.evrilor.chatsdk.messaging.database.dao

import com.evrilor.chatsdk.api.model.UnReadMessageModel
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.database.model.AdminUserModel
import com.evrilor.chatsdk.messaging.database.model.ChatList
import com.evrilor.chatsdk.messaging.database.model.ContactModel
import com.evrilor.chatsdk.messaging.database.model.DisplayMarker
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.xmpp.XMPPClient
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Writes chat data to Realm in the background, keyed on primary keys so repeated inserts overwrite
 * earlier rows.
 */
public class MessageProcessDao {
    fun insertMessage(message: MessageModel) {
        // Each call starts its own IO coroutine and returns at once; callers get no completion
        // signal and failures only reach the log.
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing is stored until a user is set, so messages that arrive before login are
            // dropped without an error.
            if (!XMPPClient.USER.isNullOrEmpty()) {
                try {
                    val realm: Realm = Realm.getInstance(SDKManager.realmConfig)
                    realm.executeTransaction {
                        // A message without a sender keeps whatever contactModel it already
                        // carries.
                        if (!message?.sender.isNullOrEmpty()) {
                            var contactModel: ContactModel? = null
                            // The local user is never looked up in the contact table, so own
                            // messages always get the placeholder contact built from senderName.
                            if (message?.sender != XMPPClient.USER) {
                                contactModel =
                                    ContactModelDao.getInstance().getContactNameById(message?.sender)
                            }
                            // A contact with no name counts as unknown, so a placeholder is built
                            // from the sender id and senderName instead of linking a nameless
                            // record.
                            if (contactModel == null || contactModel.getName()
                                    .isNullOrEmpty()
                            ) {
                                contactModel = ContactModel()
                                contactModel.setId(message?.sender)
                                contactModel.setPlatformName(message?.senderName)
                            }
                            message?.contactModel = contactModel
                        }
                        // copyToRealmOrUpdate upserts by primary key, so a repeated message id
                        // replaces the stored message instead of adding a second one.
                        it.copyToRealmOrUpdate(message)
                        it.close()
                        SDKManager.getInstance().compactRealm()
                    }
                } catch (e: Exception) {
                    // Compaction is also attempted after a failure, so a failed write still
                    // triggers a compact call.
                    e.printStackTrace()
                    SDKManager.getInstance().compactRealm()
                }
            }
        }
    }

    fun insertMessage(messages: List<MessageModel?>) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!XMPPClient.USER.isNullOrEmpty()) {
                try {
                    val realm: Realm = Realm.getInstance(SDKManager.realmConfig)
                    // This batch runs in an asynchronous transaction; the close and compact below
                    // follow the call without waiting for that transaction to finish.
                    realm.executeTransactionAsync {
                        val models = ArrayList<MessageModel>()
                        for (i in messages.indices) {
                            var model: MessageModel? = messages[i]
                            // Group update messages are swapped for the model returned by
                            // getGroupUpdateMessage before sender resolution, so the contact
                            // lookup and the stored row use that returned model.
                            if (!model?.type.isNullOrEmpty() && model?.type == MessageModelConstant.GROUP_UPDATE_MESSAGE) {
                                model =
                                    SDKManager.getInstance().getGroupUpdateMessage(model)
                            }
                            if (!model?.sender.isNullOrEmpty()) {
                                var contactModel: ContactModel? = null
                                if (model?.sender != XMPPClient.USER) {
                                    contactModel =
                                        ContactModelDao.getInstance()
                                            .getContactNameById(model?.sender)
                                }
                                if (contactModel == null || contactModel.getName()
                                        .isNullOrEmpty()
                                ) {
                                    contactModel = ContactModel()
                                    contactModel.setId(model?.sender)
                                    contactModel.setPlatformName(model?.senderName)
                                }
                                model?.contactModel = contactModel
                            }
                            models.add(model!!)
                        }
                        // An empty input list writes nothing, so no empty upsert is issued.
                        if (models.size > 0) {
                            it.copyToRealmOrUpdate(models)
                        }
                    }
                    realm.close()
                    SDKManager.getInstance().compactRealm()
                } catch (e: Exception) {
                    e.printStackTrace()
                    SDKManager.getInstance().compactRealm()
                }
            }
        }
    }

    /**
     * The admin user is stored even when no user is logged in, unlike messages and chat lists.
     */
    fun insertAdminUser(adminUserModels: AdminUserModel) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Realm.getInstance(SDKManager.realmConfig).executeTransaction {
                    it.copyToRealmOrUpdate(adminUserModels)
                    it.close()
                    SDKManager.getInstance().compactRealm()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SDKManager.getInstance().compactRealm()
            }
        }
    }

    /**
     * Chat lists are stored only while a user is set, and their entries are upserted by primary
     * key.
     */
    fun insertChatList(chatLists: List<ChatList?>) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!XMPPClient.USER.isNullOrEmpty()) {
                try {
                    Realm.getInstance(SDKManager.realmConfig).executeTransaction {
                        it.copyToRealmOrUpdate(chatLists)
                        it.close()
                        SDKManager.getInstance().compactRealm()
                    }
                } catch (e: Exception) {
                    // Unlike the other inserts, a failure here does not trigger compaction.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Display markers are stored without checking for a logged-in user.
     */
    fun insertDisplayMarkers(displayMarkers: List<DisplayMarker?>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Realm.getInstance(SDKManager.realmConfig).executeTransaction {
                    it.copyToRealmOrUpdate(displayMarkers)
                    it.close()
                    SDKManager.getInstance().compactRealm()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SDKManager.getInstance().compactRealm()
            }
        }
    }

    /**
     * Same sender resolution as the batch insert, but in a synchronous transaction and without the
     * group update conversion.
     */
    fun insertMessageFromMoM(messages: List<MessageModel?>) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!XMPPClient.USER.isNullOrEmpty()) {
                try {
                    val realm: Realm = Realm.getInstance(SDKManager.realmConfig)
                    realm.executeTransaction {
                        val models = ArrayList<MessageModel>()
                        for (i in messages.indices) {
                            val model = messages[i]
                            if (!model?.sender.isNullOrEmpty()) {
                                var contactModel: ContactModel? = null
                                if (model?.sender != XMPPClient.USER) {
                                    contactModel =
                                        ContactModelDao.getInstance()
                                            .getContactNameById(model?.sender)
                                }
                                if (contactModel == null || contactModel.getName()
                                        .isNullOrEmpty()
                                ) {
                                    contactModel = ContactModel()
                                    contactModel.setId(model?.sender)
                                    contactModel.setPlatformName(model?.senderName)
                                }
                                model?.contactModel = contactModel
                            }
                            models.add(model!!)
                        }
                        if (models.size > 0) {
                            it.copyToRealmOrUpdate(models)
                        }
                        it.close()
                        SDKManager.getInstance().compactRealm()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    SDKManager.getInstance().compactRealm()
                }
            }
        }
    }

    /**
     * Unread-message data is upserted by primary key, so a later call replaces the earlier record.
     */
    fun insertUnReadMessage(messages: UnReadMessageModel) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Realm.getInstance(SDKManager.realmConfig).executeTransaction {
                    it.copyToRealmOrUpdate(messages)
                    it.close()
                    SDKManager.getInstance().compactRealm()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SDKManager.getInstance().compactRealm()
            }
        }
    }
}
