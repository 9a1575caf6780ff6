/*
 * Room queries over phone_contact_tbl: paged name searches that feed PagingSource lists, plus
 * suspend lookups, updates and deletes keyed by mobile number, id or phoneContactId. Rows with a
 * non-empty id are filtered on their embedded userProfile_ columns, while rows with an empty id
 * are searched by the plain contactName column.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import java.util.Date

@Dao
interface PhoneContactDao : BaseDao<PhoneContactEntity> {

    /**
     * Returns rows with a non-empty id whose connection status is not isBlocked and whose id is
     * absent from the undeleted inbox_tbl rows, matching searchKey anywhere in the profile name;
     * passing null for isPhoneContact makes the equality test NULL, so no rows come back.
     */
    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE isPhoneContact = :isPhoneContact and id != '' and userProfile_connectionStatus != :isBlocked and  id NOT IN (select inbox_tbl.id from inbox_tbl where is_deleted=0)and userProfile_contactName LIKE '%' || :searchKey || '%' order by userProfile_contactName asc")
    fun getDorvavioContacts(
        searchKey: String,
        isBlocked: Int,
        isPhoneContact: Boolean? = true
    ): PagingSource<Int, PhoneContactEntity>

    /**
     * Counterpart for rows with an empty id, matching contactName instead of the profile name,
     * with no blocked or inbox filtering.
     */
    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE isPhoneContact = :isPhoneContact and id = '' and contactName LIKE '%' || :searchKey || '%' order by contactName asc")
    fun getPhoneContactsByName(
        searchKey: String,
        isPhoneContact: Boolean? = true
    ): PagingSource<Int, PhoneContactEntity>

    /**
     * mobileNumber is the primary key, so this yields at most one row, or null when none matches.
     */
    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE mobileNumber = :mobile")
    suspend fun getPhoneContactEntityByMobile(mobile: String): PhoneContactEntity?

    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE isPhoneContact = :isPhoneContact and lastUpdated > :date and userProfile_connectionStatus != :isBlocked order by LOWER(userProfile_contactName), LOWER(contactName) asc")
    suspend fun getDorvavioUsersFromDate(
        date: Date,
        isBlocked: Int,
        isPhoneContact: Boolean? = true
    ): List<PhoneContactEntity>?

    @Query("SELECT * FROM phone_contact_tbl WHERE id = :id")
    suspend fun getPhoneContactEntity(id: String): PhoneContactEntity?

    @Transaction
    @Query("UPDATE phone_contact_tbl SET userProfile_connectionStatus = :connectionState WHERE id = :id")
    suspend fun updateConnectionState(id: String, connectionState: Int)

    /**
     * Deletes by phoneContactId rather than by the mobileNumber key.
     */
    @Transaction
    @Query("DELETE FROM phone_contact_tbl WHERE phoneContactId in (:deletedIds)")
    suspend fun removeContactFromDB(deletedIds: List<Long>)

    /**
     * Takes the same id list as removeContactFromDB, so calling it first returns the rows that
     * delete would remove, sorted case-insensitively by profile name, then contactName.
     */
    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE phoneContactId IN (:deletedIds) order by LOWER(userProfile_contactName), LOWER(contactName) asc")
    suspend fun getRemovedContactListInDB(deletedIds: List<Long>): List<PhoneContactEntity>?

    @Transaction
    @Query("SELECT * FROM phone_contact_tbl WHERE isPhoneContact = :isPhoneContact and (userProfile_connectionStatus != :isBlocked or contactId !='') and id != :userId order by LOWER(userProfile_contactName), LOWER(contactName) asc")
    suspend fun getPhoneContactList(
        userId: String,
        isBlocked: Int,
        isPhoneContact: Boolean? = true
    ): List<PhoneContactEntity>?

}
