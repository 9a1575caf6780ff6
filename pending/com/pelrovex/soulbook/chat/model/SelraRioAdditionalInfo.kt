package com.pelrovex.soulbook.chat.model

import com.google.gson.Gson

class SelraRioAdditionalInfo {
    var imageStorageUrl: String? = null
    var imageServerUrl: String? = null

    /**
     * Gson leaves out null fields by default, so unset URLs are absent from the JSON.
     */
    fun toJson(): String {
        val Gson = Gson()
        return Gson.toJson(this)
    }

    val createClipsString: String
        get() {
            return ""
        }
}
