/*
 * Gson model whose ids list is read from either the "blockedUsers" or the "blockedBy" field.
 */
package com.dorvavio.model

import com.google.gson.annotations.SerializedName

data class BlockedUsersResponse(
    @SerializedName(value = "blockedUsers", alternate = ["blockedBy"])
    var ids: List<String>? = null,
    val id: String? = null
)
