/*
 * Gson model of a contact sync reply: two contact lists plus the server fetch time, each nullable
 * and defaulting to null.
 */
package com.pelrovex.soulbook.contact

import com.google.gson.annotations.SerializedName
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import java.util.Date

data class ContactSyncResponse(
        @SerializedName("contacts") var contacts: List<PhoneContactEntity>? = null,
        @SerializedName("users") var userContacts: List<PhoneContactEntity>? = null,
        @SerializedName("serverFetchTime") var lastUpdatedTime: Date? = null
)
