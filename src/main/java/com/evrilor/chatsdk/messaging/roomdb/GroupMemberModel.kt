/*
 * Plain data class, not a Room entity, that Gson fills with one group member. Alternate names
 * accept id or member, platformName or memberName, and image or memberImage.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.google.gson.annotations.SerializedName

/**
 * id has no default, so Kotlin callers must always pass it.
 */
data class GroupMemberModel(
    @SerializedName(value = "id", alternate = ["member"])
    var id: String,

    val name: String? = null,

    @SerializedName(value = "platformName", alternate = ["memberName"])
    val platformName: String = "",

    @SerializedName(value = "image", alternate = ["memberImage"])
    val image: String = "",

    val isFriend: Boolean = false,

    var isRosterUpdate: Boolean = false,

    val updatedAt: Long = 0L,

    @SerializedName(value = "isAdmin")
    val isAdmin: Boolean = false,

    @SerializedName(value = "handleName")
    val handleName: String = ""
)
