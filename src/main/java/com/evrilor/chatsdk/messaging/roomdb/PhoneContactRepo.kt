/*
 * Thin layer over PhoneContactDao that looks up the DAO from SDKManager's database on every call
 * instead of caching it.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.paging.PagingSource
import com.evrilor.chatsdk.api.service.SDKManager

class PhoneContactRepo {

    private fun roomDBInstance(): DorvavioDB {
        return SDKManager.getInstance().roomDBInstance
    }

    private fun phoneContactDao(): PhoneContactDao {
        return roomDBInstance().phoneContactDao()
    }

    companion object {
        /**
         * Created once on first access; Kotlin's default lazy is synchronized, so concurrent first
         * callers get the same instance.
         */
        @JvmStatic
        val instance: PhoneContactRepo by lazy { PhoneContactRepo() }
    }

    fun getAllContactsByName(searchKey: String,isBlocked:Int): PagingSource<Int,PhoneContactEntity> {
        return phoneContactDao().getDorvavioContacts(searchKey,isBlocked)
    }

    fun getPhoneContactsByName(searchKey: String): PagingSource<Int,PhoneContactEntity>{
        return phoneContactDao().getPhoneContactsByName(searchKey)
    }

    /**
     * A null entity is skipped without touching the database.
     */
    suspend fun insertPhoneContact(entity: PhoneContactEntity?) {
        entity?.let {
            phoneContactDao().insert(it)
        }
    }

}
