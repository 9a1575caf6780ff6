/*
 * Gson target for the group-details response that GroupRepo.getGroupDetailsFromServer parses. Each
 * property maps to the JSON key named in its SerializedName.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for absent keys. For example, groupType reads "type" and stays -1 when that key is
 * missing. creator takes Gson's generic form of whatever value arrives.
 */
data class GroupUserListModel(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("creator")
    val creator: Any? = null,
    @SerializedName("members")
    val members: MutableList<Member> = mutableListOf(),
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("link")
    val link: String = "",
    @SerializedName("shortLink")
    val shortLink: String = "",
    @SerializedName("type")
    val groupType: Int = -1,
    @SerializedName("description")
    val description: String = "",
) {
        /**
         * One entry of the "members" array. isAdmin is false when the key is absent.
         */
        data class Member(
            @SerializedName("isAdmin")
            var isAdmin: Boolean = false,
            @SerializedName("member")
            val member: String = "",
            @SerializedName("memberName")
            val memberName: String = "",
            @SerializedName("memberImage")
            val memberImage: String = ""
        )
    }
