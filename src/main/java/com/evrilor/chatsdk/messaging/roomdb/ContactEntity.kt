/*
 * Holds one contact as a Room row in contact_tbl, which Gson can also fill from JSON through the
 * alternate key names. Its two name methods pick a display name, preferring the local contact
 * name, then the platform name, then first plus last name. The companion converts to and from
 * ContactModel, copying only the shared fields, and builds a row from an inbox API detail.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.database.model.ContactModel

/**
 * ContactEntity is the Room entity for a contact.
 */
@Entity(tableName = "contact_tbl")
data class ContactEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    @SerializedName(value = "userId", alternate = ["id"])
    var id: String = "",

    @SerializedName("name")
    var contactName: String? = "",

    @ColumnInfo(name = "platform_name")
    var platformName: String? = "",

    var image: String? = "",

    @ColumnInfo(name = "is_friend")
    var isFriend: Boolean = false,

    @ColumnInfo(name = "is_roster_update")
    var isRosterUpdate: Boolean = false,

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0,

    @ColumnInfo(name = "is_admin")
    var isAdmin: Boolean = false,

    @SerializedName(value = "handle_name", alternate = ["handle"])
    @ColumnInfo(name = "handle_name")
    var handleName: String = "",

    @SerializedName("lastName")
    var lastName: String? = "",

    @SerializedName("profilePictureUrl")
    var profilePhoto: String? = "",

    @SerializedName("thumbnailUrl")
    var profileThumbNailUrl: String? = "",

    @SerializedName("connectStatus")
    var connectionStatus: Int = 0,

    @SerializedName("isInvalid")
    var isInvalid: Boolean = false,

    var phoneContactId: Long = -1L,
) {


    /**
     * The getter is renamed nameValue for the JVM because a plain getter for name would clash with
     * the explicit getName() method.
     */
    @get:JvmName("nameValue")
    val name: String?
        get() = getName()

    /**
     * Returns the trimmed contactName, or the trimmed server name when contactName is null or
     * blank; for example, contactName "", lastName "Lee" and no platformName give " Lee", trimmed
     * to "Lee".
     */
    fun getName(): String? {
        return if (TextUtils.isEmpty(contactName?.trim())) {
            getServerName()?.trim()
        } else contactName?.trim()
    }

    /**
     * A platformName with any non-space text is returned untrimmed; otherwise contactName and
     * lastName are joined with one space.
     */
    fun getServerName(): String? {
        if (!TextUtils.isEmpty(platformName?.trim())) {
            return platformName
        }
        return "$contactName $lastName"
    }


    companion object {
        /**
         * A null model gives null; lastName, photo URLs, connectionStatus, isInvalid and
         * phoneContactId keep their defaults.
         */
        fun from(model: ContactModel?): ContactEntity? {
            if (model == null) return null
            return ContactEntity(
                id = model.id,
                contactName = model.contactName,
                platformName = model.platformName,
                image = model.image,
                isFriend = model.isFriend,
                isRosterUpdate = model.isRosterUpdate,
                updatedAt = model.updatedAt,
                isAdmin = model.isAdmin,
                handleName = model.handleName
            )
        }

        @JvmStatic
        fun toContactModel(entity: ContactEntity?): ContactModel? {
            if (entity == null) return null
            val model = ContactModel()
            model.id = entity.id
            // Copies the raw contactName, not the fallback display name.
            model.name = entity.contactName
            model.platformName = entity.platformName
            model.image = entity.image
            model.isFriend = entity.isFriend
            model.isRosterUpdate = entity.isRosterUpdate
            model.updatedAt = entity.updatedAt
            model.isAdmin = entity.isAdmin
            model.handleName = entity.handleName
            return model
        }


        @JvmStatic
        fun from(inboxDetail: InBoxAPIModel.InboxDetail): ContactEntity {
            // contactName is left empty so that getName falls back to remoteName, and remoteImage
            // fills all three image fields.
            return ContactEntity(
                id = SDKUtils.getBareJid(inboxDetail.remoteBareJid),
                contactName = "",
                platformName = inboxDetail.remoteName,
                image = inboxDetail.remoteImage,
                profilePhoto = inboxDetail.remoteImage,
                profileThumbNailUrl = inboxDetail.remoteImage
            )
        }
    }
}
