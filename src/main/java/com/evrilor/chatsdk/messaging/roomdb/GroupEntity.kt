/*
 * One chat group, stored by Room as a row in group_tbl and filled by Gson from JSON, with
 * SerializedName choosing the JSON keys.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * groupId is the primary key, stored in column id; JSON key groupAdmins fills the Boolean
 * groupAdmin, and isPrivateReplyEnabled is read under its own field name.
 */
@Entity(tableName = "group_tbl")
class GroupEntity(
    @SerializedName(value = "id")
    @PrimaryKey
    @ColumnInfo(name = "id")
    var groupId: String = "",
    @SerializedName(value = "name")
    var name: String = "",
    @SerializedName(value = "image")
    var image: String = "",
    @SerializedName(value = "link")
    var link: String = "",
    @SerializedName(value = "shortLink")
    var shortLink: String = "",
    @SerializedName(value = "groupType")
    var groupType: Int = 0,
    @SerializedName(value = "objectId")
    var objectId: String = "",
    @SerializedName(value = "groupAdmins")
    var groupAdmin: Boolean = false,
    @SerializedName(value = "description")
    var description: String = "",
    var isPrivateReplyEnabled: Boolean = false,
    @SerializedName(value = "isMember")
    var isMember: Boolean = false,
)
