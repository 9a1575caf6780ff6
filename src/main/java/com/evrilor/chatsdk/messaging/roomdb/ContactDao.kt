/*
 * Room queries on contact_tbl that update a contact's connection status, roster flag or name, and
 * look contacts up by id, id list, phone contact id, or friend and roster flags. The suspend
 * methods run as coroutines, and getContactName emits again whenever the table changes.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao : BaseDao<ContactEntity> {

    @Query("UPDATE contact_tbl SET connectionStatus = :connectStatus WHERE id=:contactId")
    suspend fun updateConnectStatus(contactId: String, connectStatus: Int)

    /**
     * Sets the same roster flag on every listed id in one statement, and ids with no row are
     * skipped.
     */
    @Query("UPDATE contact_tbl SET is_roster_update = :rosterStatus WHERE id IN (:ids)")
    suspend fun updateRosterStatus(ids: List<String>, rosterStatus: Boolean)

    @Query("UPDATE contact_tbl SET contactName = '' WHERE id in (:ids)")
    suspend fun removeContactName(ids: List<String>)

    @Query("SELECT * FROM contact_tbl WHERE id = :id")
    suspend fun getContactById(id: String): ContactEntity?

    @Query("SELECT contactName FROM contact_tbl WHERE id = :id")
    fun getContactName(id: String): Flow<String>

    @Query("SELECT * FROM contact_tbl WHERE id IN (:ids)")
    suspend fun getContactsById(ids: List<String>): List<ContactEntity>

    /**
     * With the default arguments it returns friends whose roster update flag is still false.
     */
    @Query("SELECT * FROM contact_tbl WHERE is_friend = :isFriend and is_roster_update=:isRosterUpdate")
    suspend fun getNonRosterContacts(
        isFriend: Boolean = true,
        isRosterUpdate: Boolean = false
    ): List<ContactEntity>

    @Query("SELECT * FROM contact_tbl WHERE phoneContactId =:phoneContactId")
    suspend fun getContactByPhoneId(phoneContactId: Long): ContactEntity?

}
