package com.pelrovex.soulbook.contact

import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.DorvavioDB
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactDao
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import java.util.Date

class ContactsSyncRepository {

    /**
     * This is looked up on every access and not cached, so calls follow whatever database
     * SDKManager currently holds.
     */
    private val phoneContactDao: PhoneContactDao
        get() = dorvavioDB.phoneContactDao()

    private val dorvavioDB: DorvavioDB
        get() = SDKManager.getInstance().roomDBInstance

    suspend fun getUsersFromDate(serverFetchTime: Date, limit: Int) = phoneContactDao.getDorvavioUsersFromDate(serverFetchTime, limit)

    suspend fun getContactEntity(userId: String) = phoneContactDao.getPhoneContactEntity(userId)
    suspend fun getContactEntityByMobile(mobile: String) = phoneContactDao.getPhoneContactEntityByMobile(mobile)
    /**
     * An omitted searchQuery passes an empty string to the DAO, while limit has no default.
     */
    suspend fun getPhoneContactList(searchQuery: String = "", limit: Int) = phoneContactDao.getPhoneContactList(searchQuery,limit)
    suspend fun getRemovedContacts(seenIds: List<Long>) = phoneContactDao.getRemovedContactListInDB(seenIds)
    suspend fun insertContact(contact: PhoneContactEntity) = phoneContactDao.insert(contact)
    suspend fun insertContacts(contacts: List<PhoneContactEntity>) = phoneContactDao.insertList(contacts)
    suspend fun removeContacts(seenIds: List<Long>) = phoneContactDao.removeContactFromDB(seenIds)
    suspend fun updateConnectionState2(userId:String, state:Int) = phoneContactDao.updateConnectionState(userId,state)


    companion object {
        // One shared repository is built on the first read of instance, and the default Kotlin
        // lazy synchronizes that first creation.
        private val instanceLazy: Lazy<ContactsSyncRepository> = lazy { ContactsSyncRepository() }
        val instance: ContactsSyncRepository by instanceLazy
    }
}
