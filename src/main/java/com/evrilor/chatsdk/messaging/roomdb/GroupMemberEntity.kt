/*
 * One group member, stored by Room in group_member_tbl keyed by memberId and also filled by Gson
 * from JSON. ColumnInfo gives several fields snake_case columns, while SerializedName maps JSON
 * keys such as name, handle_name or handle, and profilePictureUrl onto differently named
 * properties.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.text.TextUtils

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * phoneContactId defaults to -1 and updatedAt to 0 when neither Gson nor the caller sets them.
 */
@Entity(tableName = "group_member_tbl")
data class GroupMemberEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "memberId")
    var memberId: String = "",

    @SerializedName(value = "name")
    var contactName: String? = "",

    @ColumnInfo(name = "platform_name")
    var platformName: String? = "",

    var image: String? = "",

    @ColumnInfo(name = "is_friend")
    var isFriend: Boolean = false,

    @ColumnInfo(name = "is_roster_update")
    var isRosterUpdate: Boolean = false,

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0L,

    @ColumnInfo(name = "is_admin")
    var isAdmin: Boolean = false,

    @SerializedName(value = "handle_name", alternate = ["handle"])
    @ColumnInfo(name = "handle_name")
    var handleName: String = "",

    @SerializedName(value = "lastName")
    var lastName: String? = "",

    @SerializedName(value = "profilePictureUrl")
    var profilePhoto: String? = "",

    @SerializedName(value = "thumbnailUrl")
    var profileThumbNailUrl: String? = "",

    @SerializedName(value = "connectStatus")
    val connectionStatus: Int = 0,

    @SerializedName(value = "isInvalid")
    var isInvalid: Boolean = false,

    var phoneContactId: Long = -1
) {

    /**
     * Falls back to platformName when contactName is null or empty, so contactName "" with
     * platformName "x" gives "x". It has no backing field, so Room does not store it.
     */
    val name: String?
        get() = if (TextUtils.isEmpty(contactName)) platformName else contactName
}
