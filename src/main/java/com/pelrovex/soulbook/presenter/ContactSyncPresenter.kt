/*
 * Moves contact-sync work off the caller's thread onto one IO coroutine scope, and hands each
 * request to the sync repository singleton or the contact room store. Some fetches run their query
 * on the IO scope and then post the result to the callback on the main thread. The other calls
 * pass the callback, and often the presenter itself, to the repository, which decides when and on
 * which thread to answer. The counters, the contact list and the syncing flag live on one lazily
 * created shared instance, and reset clears them between runs.
 */
package com.pelrovex.soulbook.presenter

import com.dorvavio.restapi.utils.Logger
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactSyncResponse
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContactSyncPresenter {

    /**
     * Parent of every coroutine launched on scope, so cancelling it would stop all pending sync
     * work together.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    // Results are handed back to callers on the main thread
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Progress counters kept on the presenter for other code to update and read; reset puts both
     * back to zero.
     */
    var totalCount = 0
    var updatedCount = 0
    /**
     * The setter is private, so outside code can change the list's items, but only reset swaps in
     * a new list.
     */
    var contacts = ArrayList<ContactEntity>()
        private set
    var syncing = false


    companion object {
        /**
         * Lets Java code reach the shared instance as a static getter, while the lazy block builds
         * it on first use only.
         */
        @JvmStatic
        val instance: ContactSyncPresenter by lazy { ContactSyncPresenter() }

        /**
         * A static form of getIoScope for a given presenter, returning the same scope as calling
         * the method on it.
         */
        fun getIoScope(presenter: ContactSyncPresenter) = presenter.getIoScope()
    }

    /**
     * The IO scope the repository's sync steps hand their results back on.
     */
    fun getIoScope(): CoroutineScope = scope

    /**
     * Replaces contacts with a new list instead of clearing it, so code still holding the old list
     * keeps its items.
     */
    fun reset() {
        totalCount = 0
        updatedCount = 0
        syncing = false
        contacts = arrayListOf()
    }

    fun fetchLatestPhoneContactList(
        limit: Int,
        resultCallback: ResultCallback<List<PhoneContactEntity>>,
    ) {
        // The query runs on IO, and a second launch on mainScope makes onResult run on the main
        // thread.
        scope.launch {
            val response = ContactsSyncRepository.instance.getLatestPhoneContactList(limit = limit)
            mainScope.launch { resultCallback.onResult(response) }
        }
    }

    fun getContactById(id: String, callback: ResultCallback<ContactEntity?>) {
        scope.launch {
            val response = ContactRepo.getInstance().getContactById(id)
            mainScope.launch { callback.onResult(response) }
        }
    }

    /**
     * Same pattern as getContactById, but it makes one call to the store for the whole id list.
     */
    fun getContactsById(ids: List<String>, callback: ResultCallback<List<ContactEntity>?>) {
        scope.launch {
            val response = ContactRepo.getInstance().getContactsById(ids)
            mainScope.launch { callback.onResult(response) }
        }
    }

    fun getDorvavioUsersFromDate(
        date: Date,
        limit: Int,
        callback: ResultCallback<List<PhoneContactEntity>>
    ) {

        // Unlike the fetches above, the callback goes straight to the repository, so the
        // repository picks the thread it is called on.
        scope.launch {
            ContactsSyncRepository.instance.getDorvavioUsersFromDate(callback, date, limit)
        }
    }

    fun getPhoneContactEntity(
        id: String,
        callback: ResultCallback<PhoneContactEntity?>,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.getPhoneContactEntity(
                id,
                this@ContactSyncPresenter,
                callback
            )
        }
    }

    fun getPhoneContactList(
        userId: String,
        limit: Int,
        resultCallback: ResultCallback<List<PhoneContactEntity>>,
    ) {

        scope.launch {
            ContactsSyncRepository.instance.getPhoneContactList(
                userId,
                limit,
                this@ContactSyncPresenter,
                resultCallback
            )
        }
    }

    fun getRemovedContactListInDB(
        deletedIds: List<Long>,
        callback: ResultCallback<List<PhoneContactEntity>>,
    ) {
        // A new empty list is made on each call and passed to the repository along with the ids.
        val removedContactList = ArrayList<PhoneContactEntity>()
        scope.launch {
            ContactsSyncRepository.instance.getRemovedContactListInDB(
                deletedIds,
                this@ContactSyncPresenter,
                removedContactList,
                callback
            )
        }
    }

    fun insertContact(contactEntity: ContactEntity) {
        Logger.logDebug("Insert contact entity ---" + contactEntity.name)
        scope.launch {
            ContactsSyncRepository.instance.insertContact(contactEntity)
        }
    }

    fun insertPhoneContactEntity(
        phoneContactEntity: PhoneContactEntity,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.insertPhoneContactEntity(phoneContactEntity)
        }
    }

    fun insertPhoneContactList(
        contactList: List<PhoneContactEntity>,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.insertPhoneContactList(contactList)
        }
    }

    fun processPhoneBookContact(
        phoneContactList: List<PhoneContactEntity>,
        contactHashMap: HashMap<String, PhoneContactEntity>,
        callback: ResultCallback<HashMap<String, PhoneContactEntity>>,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.processPhoneBookContact(
                phoneContactList,
                contactHashMap,
                this@ContactSyncPresenter,
                callback,
            )
        }
    }

    /**
     * The chunking runs on the caller's thread before launch: 2000 ids give batches of 900, 900
     * and 200, and an empty list gives no batches.
     */
    fun removeContactFromDB(
        deletedIds: List<Long>,
        callback: ResultCallback<Unit?>,
    ) {
        // Deletions are split into batches of 900 ids
        val deleteLists = deletedIds.chunked(900)
        scope.launch {
            ContactsSyncRepository.instance.removeContactFromDB(deleteLists, callback)
        }
    }

    fun removeContactName(ids: List<String>) {
        scope.launch {
            ContactsSyncRepository.instance.removeContactName(ids)
        }
    }

    /**
     * The repository gets the presenter and the limit along with the list, and it reports through
     * CallBack, where a delete fills the contacts argument.
     */
    fun syncDeleteContacts(
        deletedContacts: List<PhoneContactEntity>,
        limit: Int,
        callBack: CallBack,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.syncDeleteContacts(
                deletedContacts,
                this@ContactSyncPresenter,
                callBack,
                limit
            )
        }
    }

    /**
     * Same flow as syncDeleteContacts, but the map is uploaded and comes back in the contactMap
     * argument of CallBack.
     */
    fun uploadContactsDiff(
        contactList: HashMap<String, PhoneContactEntity>,
        limit: Int,
        callBack: CallBack,
    ) {
        scope.launch {
            ContactsSyncRepository.instance.uploadContactsDiff(
                contactList,
                this@ContactSyncPresenter,
                callBack,
                limit,
            )
        }
    }

    /**
     * Both results carry back the map (an upload's) or the list (a delete's; the other is null) and
     * the limit of the call, so a receiver can act on the same batch without holding its own copy.
     */
    interface CallBack {

        fun onSuccess(
            contactMap: HashMap<String, PhoneContactEntity>?,
            contacts: List<PhoneContactEntity>?,
            limit: Int,
            response: ContactSyncResponse,
        )

        /**
         * Gets the same map or list and limit as onSuccess, so the receiver knows which batch
         * failed.
         */
        fun onFailure(
            contactMap: HashMap<String, PhoneContactEntity>?,
            contacts: List<PhoneContactEntity>?,
            limit: Int,
            error: Exception,
        )

    }
}
