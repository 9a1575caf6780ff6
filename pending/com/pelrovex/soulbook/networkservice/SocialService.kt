/*
 * Makes sure the current user's profile is stored locally. getProfile looks the profile up in
 * ProfileContentProvider by the user id held in SharedPrefUtils. Only when nothing is found does
 * it start an IO coroutine that requests the profile through ServiceManager. A successful response
 * is stored in both the provider and shared preferences, while error and failure responses are
 * ignored. getInstance hands out one shared instance.
 */
package com.pelrovex.soulbook.networkservice

import com.dorvavio.Utils.SharedPrefUtils
import com.dorvavio.model.Profile
import com.dorvavio.providers.ProfileContentProvider
import com.pelrovex.soulbook.plugins.network.ServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialService {

    companion object {
        private val instance = SocialService()

        @JvmStatic
        fun getInstance(): SocialService {
            return instance
        }
    }

    /**
     * The local lookup keys on the stored user id, but the remote request uses the id argument,
     * which must be non-null once a fetch is needed.
     */
    fun getProfile(id: String?, clazz: Class<*>?) {

        val provider = ProfileContentProvider()
        val userId = SharedPrefUtils.getInstance().getUserId()
        val localProfile = provider.getProfile(userId) as Profile?
        // Fetch the profile from the server only when it is not stored locally.
        if (localProfile == null) {
            // The launch returns at once, so getProfile ends before the fetch does, and a second
            // call made before the insert completes starts another request.
            CoroutineScope(Dispatchers.IO).launch {
                val manager = ServiceManager.getInstance()
                manager.get(
                    "https://profileapi.service.example/",
                    id!!,
                    null,
                    clazz,
                    object : NetworkCallback() {
                        override fun onError(response: Any) {

                        }

                        override fun onSuccess(response: Any) {
                            val profile = (response as Profile)
                            // Stamping the stored user id makes the inserted row match the key the
                            // local lookup uses.
                            profile.setUserId(userId)
                            provider.insertProfile(profile)
                            SharedPrefUtils.getInstance().saveProfile(profile)
                        }

                        override fun onFailure(response: Any) {

                        }
                    })

            }
        }


    }
}
