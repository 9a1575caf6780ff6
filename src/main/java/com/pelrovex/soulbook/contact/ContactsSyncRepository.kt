/*
 * Wraps the Room phone-contact DAO from the SDK's database in suspend calls. The callback variants
 * switch to the main thread before handing their results to a ResultCallback. Heavier sync steps
 * are not done here: they are forwarded to ProcessPhoneBookContact, RemoveContactFromDB and
 * RemoveContactName, or to extension functions on ContactSyncPresenter. A single shared instance
 * comes from the lazily created companion property.
 */
package com.pelrovex.soulbook.contact

import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.DorvavioDB
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactDao
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.presenter.ContactSyncPresenter
import com.pelrovex.soulbook.presenter.ProcessPhoneBookContact
import com.pelrovex.soulbook.presenter.RemoveContactFromDB
import com.pelrovex.soulbook.presenter.RemoveContactName
import com.pelrovex.soulbook.presenter.getRemovedContactListInDB
import com.pelrovex.soulbook.presenter.syncDeleteContactsRequest
import com.pelrovex.soulbook.presenter.uploadContactsDiffRequest
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactsSyncRepository {

    /**
     * Fetched anew from the SDK on every access rather than stored, so the database is looked up
     * only when a call runs, not when the repository is built.
     */
    private val phoneContactDao: PhoneContactDao
        get() = dorvavioDB.phoneContactDao()

    private val dorvavioDB: DorvavioDB
        get() = SDKManager.getInstance().roomDBInstance

    suspend fun getUsersFromDate(serverFetchTime: Date, limit: Int) = phoneContactDao.getDorvavioUsersFromDate(serverFetchTime, limit)

    suspend fun getContactEntity(userId: String) = phoneContactDao.getPhoneContactEntity(userId)
    suspend fun getContactEntityByMobile(mobile: String) = phoneContactDao.getPhoneContactEntityByMobile(mobile)
    suspend fun getPhoneContactList(searchQuery: String = "", limit: Int) = phoneContactDao.getPhoneContactList(searchQuery,limit)
    suspend fun getRemovedContacts(seenIds: List<Long>) = phoneContactDao.getRemovedContactListInDB(seenIds)
    suspend fun insertContact(contact: PhoneContactEntity) = phoneContactDao.insert(contact)
    suspend fun insertContacts(contacts: List<PhoneContactEntity>) = phoneContactDao.insertList(contacts)
    suspend fun removeContacts(seenIds: List<Long>) = phoneContactDao.removeContactFromDB(seenIds)
    suspend fun updateConnectionState2(userId:String, state:Int) = phoneContactDao.updateConnectionState(userId,state)
    /**
     * Same as getContactEntityByMobile; the mobile number is the lookup key.
     */
    suspend fun getPhoneContact(mobile: String) = getContactEntityByMobile(mobile)

    /**
     * The registered users among the phone contacts (rows with a server id), limit being the
     * blocked connection status left out.
     */
    suspend fun getLatestPhoneContactList(limit: Int) = getPhoneContactList(limit = limit) ?: emptyList()

    // Results asked for by screens are handed back on the main thread.
    suspend fun getDorvavioUsersFromDate(callback: ResultCallback<List<PhoneContactEntity>>, date: Date, limit: Int) {
        // A null DAO result becomes an empty list, so the callback always gets a non-null list.
        val contacts = getUsersFromDate(date, limit) ?: emptyList()
        withContext(Dispatchers.Main) { callback.onResult(contacts) }
    }

    suspend fun getPhoneContactEntity(id: String, presenter: ContactSyncPresenter, callback: ResultCallback<PhoneContactEntity?>) {
        val contact = getContactEntity(id)
        withContext(Dispatchers.Main) { callback.onResult(contact) }
    }

    suspend fun getPhoneContactList(userId: String, limit: Int, presenter: ContactSyncPresenter, callback: ResultCallback<List<PhoneContactEntity>>) {
        // Calls the two-argument overload, so userId is passed in as the search query.
        val contacts = getPhoneContactList(userId, limit) ?: emptyList()
        withContext(Dispatchers.Main) { callback.onResult(contacts) }
    }

    /**
     * Not suspending: the presenter extension does the work, with the presenter as receiver and
     * the caller's removedContacts list passed through.
     */
    fun getRemovedContactListInDB(deletedIds: List<Long>, presenter: ContactSyncPresenter, removedContacts: ArrayList<PhoneContactEntity>,
                                  callback: ResultCallback<List<PhoneContactEntity>>) = presenter.getRemovedContactListInDB(deletedIds, removedContacts, callback)

    /**
     * Goes to the ContactRepo singleton, not to the phone-contact DAO used by the other insert
     * methods.
     */
    fun insertContact(contact: ContactEntity) = ContactRepo.getInstance().insertContact(contact)
    /**
     * The argument is a PhoneContactEntity, so this resolves to the suspending overload that
     * writes through phoneContactDao.insert.
     */
    suspend fun insertPhoneContactEntity(contact: PhoneContactEntity) = insertContact(contact)
    suspend fun insertPhoneContactList(contacts: List<PhoneContactEntity>) = insertContacts(contacts)

    suspend fun processPhoneBookContact(contacts: List<PhoneContactEntity>, contactMap: HashMap<String, PhoneContactEntity>, presenter: ContactSyncPresenter,
                                        callback: ResultCallback<HashMap<String, PhoneContactEntity>>) = ProcessPhoneBookContact(contacts, contactMap, presenter, callback).process()

    /**
     * deleteLists is passed as is to RemoveContactFromDB, which runs the removal and reports
     * through callback.
     */
    suspend fun removeContactFromDB(deleteLists: List<List<Long>>, callback: ResultCallback<Unit?>) = RemoveContactFromDB(deleteLists, callback).process()
    suspend fun removeContactName(ids: List<String>) = RemoveContactName(ids).process()

    /**
     * presenter is both the receiver of the extension and an argument to it; limit is forwarded
     * unchanged.
     */
    suspend fun syncDeleteContacts(deletedContacts: List<PhoneContactEntity>, presenter: ContactSyncPresenter, callBack: ContactSyncPresenter.CallBack, limit: Int) =
        presenter.syncDeleteContactsRequest(deletedContacts, presenter, callBack, limit)

    suspend fun uploadContactsDiff(contactMap: HashMap<String, PhoneContactEntity>, presenter: ContactSyncPresenter, callBack: ContactSyncPresenter.CallBack, limit: Int) =
        presenter.uploadContactsDiffRequest(contactMap, presenter, callBack, limit)


    companion object {
        // lazy defaults to synchronized initialization, so concurrent first calls still create
        // only one repository.
        private val instanceLazy: Lazy<ContactsSyncRepository> = lazy { ContactsSyncRepository() }
        val instance: ContactsSyncRepository by instanceLazy

        // The JVM name differs only so it does not clash with the getter of instance.
        @JvmName("repositoryInstance")
        fun getInstance() = instance
        // Returns the same object as instance and getInstance.
        fun get() = instance
    }
}
