/*
 * Reports a profile picture upload: on success it reads profilePictureId from the constructor's
 * JSON string, saves the new picture on the stored user and passes the id on. Transport failures,
 * server errors, an empty id and parse exceptions all end in onError with code 500.
 */
package com.pelrovex.soulbook.registration.presenter

import android.text.TextUtils
import com.dorvavio.model.User
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.networkservice.NetworkCallback
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import org.json.JSONObject

class AzureFileUploadCallback internal constructor(
    private val jsonString: String,
    private val profilePicture: String,
    private val callback: Callback<String>
) : NetworkCallback() {

    override fun onFailure(`object`: Any) {
        callback.onError(NetworkError(500))
    }

    override fun onServerError(`object`: Any) {
        callback.onError(NetworkError(500))
    }

    override fun onSuccess(`object`: Any) {
        try {
            val jsonObject = JSONObject(jsonString)
            val id: String = jsonObject.getString("profilePictureId")

            // The user is saved before the id is checked, so an empty id still updates the stored
            // picture.
            val user: User = SharedPreferenceUtil.getInstance().user
            user.setProfilePicture(this.profilePicture)
            SharedPreferenceUtil.getInstance().saveUser(user)
            if (!TextUtils.isEmpty(id)) {
                callback.onSuccess(id, 0)
            } else {
                callback.onError(NetworkError(500))
            }

        } catch (ex: Exception) {
            callback.onError(NetworkError(500))
        }

    }
}
