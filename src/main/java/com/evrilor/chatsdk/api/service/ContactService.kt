/*
 * Keeps a process-wide in-memory map of contacts keyed by thread id, filled on demand from
 * ContactRepo, next to a lazily created singleton that holds the SDKManager it was first given.
 */
package com.evrilor.chatsdk.api.service

import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo

class ContactService {
    companion object {
        private var contactService: ContactService? = null
        private var inboxContacts = HashMap<String?, ContactEntity?>()

        /**
         * Only the first call creates the instance and stores its sdkManager; later calls return
         * that same instance and ignore their argument.
         */
        fun getInstance(sdkManager: SDKManager?): ContactService {
            if (contactService == null) {
                contactService = ContactService()
                contactService!!.sdkManager = sdkManager
            }
            return contactService!!
        }

        fun putContactEntity(threadId: String, contactEntity: ContactEntity) {
            inboxContacts[threadId] = contactEntity
        }

        /**
         * Unlike putContactEntity, this only replaces an existing entry, so an unknown thread id
         * is silently ignored.
         */
        fun updateContact(threadId: String, contact: ContactEntity) {
            if (inboxContacts.containsKey(threadId)) {
                inboxContacts.put(threadId, contact)
            }
        }

        @JvmStatic
        fun clearInboxContacts() {
            if (!inboxContacts.isEmpty()) {
                inboxContacts.clear()
            }
        }

        /**
         * A null key returns null without a repo query. If the repo finds nothing, null is stored,
         * so the next call queries again.
         */
        suspend fun getContactEntity(key: String?): ContactEntity? {
            if (inboxContacts[key] == null) {
                val contactRepo: ContactRepo = ContactRepo.getInstance()
                inboxContacts[key] = contactRepo.getContactById(key ?: return null)
            }
            return inboxContacts?.get(key)
        }

        /**
         * An empty list skips the repo write; the in-memory map is not touched either way.
         */
        fun updateContactData(modelList: List<ContactEntity>) {
            if (modelList.size > 0) {
                ContactRepo.getInstance().insertContactList(modelList)
            }
        }
    }

    private var sdkManager: SDKManager? = null

}
