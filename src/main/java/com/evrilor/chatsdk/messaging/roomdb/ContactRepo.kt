/*
 * Wraps the contact DAO from the SDK-wide Room database. The suspend and Flow methods return the
 * DAO result directly to the caller. The other methods launch a new IO coroutine and return before
 * the work runs, so callers cannot await them or catch their errors. Inserts write to the database
 * first and only then pass each entity to ContactService.updateContact. The callback variants
 * deliver their results on the IO coroutine, and a single shared instance is reached through
 * getInstance.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.api.service.ContactService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ContactRepo {

    /**
     * Looked up through SDKManager on every call instead of being stored, so the repo always uses
     * whichever database instance the manager currently holds.
     */
    private fun roomDBInstance(): DorvavioDB = SDKManager.getInstance().roomDBInstance

    internal fun contactDao() = roomDBInstance().contactDao()

    suspend fun getContactById(id: String): ContactEntity? =
        contactDao().getContactById(id)

    suspend fun getContactByPhoneId(phoneId: Long): ContactEntity? =
        contactDao().getContactByPhoneId(phoneId)

    fun getContactNameById(id: String): Flow<String?> =
        contactDao().getContactName(id)

    suspend fun getContactsById(contactIds: List<String>): List<ContactEntity> =
        contactDao().getContactsById(contactIds)

    suspend fun getNonRosterContacts(): List<ContactEntity> =
        contactDao().getNonRosterContacts()

    fun insertContact(contactEntity: ContactEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            contactDao().insert(contactEntity)
            // Called only after the insert returns in the same coroutine, so ContactService gets
            // the entity after it has been written.
            ContactService.updateContact(contactEntity.id, contactEntity)
        }
    }

    fun insertContactList(contactListEntity: List<ContactEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            contactDao().insertList(contactListEntity)
            // The whole list is inserted in one DAO call before any ContactService update runs.
            // Each entity then gets its own updateContact call, so an empty list makes none.
            for (contactEntity in contactListEntity) {
                ContactService.updateContact(contactEntity.id, contactEntity)
            }
        }
    }

    suspend fun removeContactName(deletedContactList: MutableList<String>) {
        // Although this method is suspend, it starts a separate coroutine and returns without
        // waiting for the DAO call to finish.
        CoroutineScope(Dispatchers.IO).launch {
            contactDao().removeContactName(deletedContactList)
        }
    }

    suspend fun updateConnectStatus(id: String, connectStatus: Int) {
        contactDao().updateConnectStatus(id, connectStatus)
    }

    fun updateRosterConnectStatus(ids: List<String>, rosterUpdateStatus: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            contactDao().updateRosterStatus(ids, rosterUpdateStatus)
        }
    }

    fun getContactById(id: String, callback: ResultCallback<ContactEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            // A missing row is replaced by ContactEntity(id), so the callback never receives null;
            // for example, an unknown id "a1" yields ContactEntity("a1").
            callback.onResult(contactDao().getContactById(id) ?: ContactEntity(id))
        }
    }

    fun getNonRosterContacts(callback: ResultCallback<List<ContactEntity>>) {
        CoroutineScope(Dispatchers.IO).launch {
            callback.onResult(contactDao().getNonRosterContacts())
        }
    }

    companion object {
        /**
         * Built on first access by the lazy delegate, which synchronizes by default, and
         * getInstance returns this same object.
         */
        internal val instance: ContactRepo by lazy { ContactRepo() }

        @JvmStatic
        fun getInstance(): ContactRepo {
            return instance
        }
    }
}
