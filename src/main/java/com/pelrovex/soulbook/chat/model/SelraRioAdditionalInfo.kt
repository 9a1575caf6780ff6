/*
 * Carries image URLs and clip data, which toJson serializes as a whole with Gson; Gson leaves out
 * null fields by default.
 */
package com.pelrovex.soulbook.chat.model

import com.google.gson.Gson
import com.selrario.app.database.model.CreateClips

class SelraRioAdditionalInfo {
    var imageStorageUrl: String? = null
    var imageServerUrl: String? = null
    var createClips: CreateClips? = null

    fun toJson(): String {
        val Gson = Gson()
        return Gson.toJson(this)
    }

    val createClipsString: String
        get() {
            return ""
        }
}
