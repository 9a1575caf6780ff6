/*
 * Contact row stored by Room and also read from JSON by Gson, with mobileNumber as the primary
 * key, so each number holds at most one row.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The embedded ContactEntity's columns carry the userProfile_ prefix that the DAO queries use, and
 * a null contactEntity leaves them all null.
 */
@Entity(tableName = "phone_contact_tbl")
data class PhoneContactEntity(
    @SerializedName(value = "id", alternate = ["soulbookUserId"])
    var id: String? = "",

    @SerializedName(value = "contactId")
    var contactId: String? = null,

    @PrimaryKey(autoGenerate = false)
    @SerializedName("mobileNumber")
    var mobileNumber: String = "",

    @Embedded(prefix = "userProfile_")
    @SerializedName(value = "profileSummaryWithConnectStatus", alternate = ["profileSummary"])
    var contactEntity: ContactEntity? = null,

    var contactName: String? = "",
    var isHeader: Boolean = false,

    @SerializedName(value = "serverFetchTime")
    var lastUpdated: Date? = null,

    var isPhoneContact: Boolean = false,

    var phoneContactId: Long = 0L,

    @SerializedName(value = "updatedAt")
    var updatedAt: Long = 0L
)
