/*
 * Sends a request to create a group chat for a profile, authorised with a PROFILE-domain token.
 * Token lookup, body building and sending each fail differently: a failed lookup or send reaches
 * the callback through ioScope, while a failed body build is only logged. The server response goes
 * to AddGroupChatListener together with the presenter and the callback.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.pelrovex.soulbook.chat.model.AddGroupUserData
import kotlinx.coroutines.launch

/**
 * Add a group chat.
 *
 * @param id        - Profile id
 * @param image     - Group Image path
 * @param subject   - group subject
 * @param occupants - Occupants of group chat
 * @param callback  - Callback will receive result from server
 */
suspend fun ChatProfilePresenter.addGroupChatCoroutine(id: String, image: String, subject: String, occupants: ArrayList<AddGroupUserData>?, callback: Callback<String>) {
    val accessToken: String?
    try {
        // If this throws, the exception is given to the callback in an ioScope coroutine, and the
        // function returns without sending anything.
        accessToken = TokenProvider.getToken(DomainType.PROFILE)
    } catch (exception: Exception) {
        this@addGroupChatCoroutine.ioScope.launch { callback.onException(exception) }
        return
    }

    try {
        // A null or empty token skips the request entirely, so the callback is never called.
        if (!TextUtils.isEmpty(accessToken)) {
            val requestBody = HashMap<String, Any>()
            try {
                requestBody["id"] = id
                // The profile id is sent twice, as both "id" and "userId".
                requestBody["userId"] = id
                requestBody["image"] = image
                requestBody["subject"] = subject
                val occupantsList = ArrayList<Map<String, String>>()
                // If occupants is null, the !! throws here. The catch below only logs it, so the
                // request is still sent, but without an "occupants" key.
                for (occupant in occupants!!) {
                    if (occupant == null) {
                        continue
                    }
                    val nameValueMap1 = HashMap<String, String>()
                    nameValueMap1["member"] = occupant.member
                    nameValueMap1["memberName"] = occupant.memberName
                    nameValueMap1["memberImage"] = occupant.memberImage
                    occupantsList.add(nameValueMap1)
                }
                requestBody["occupants"] = occupantsList
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
            // MaxRetryCountInterceptor(2) is attached so the request can be retried.
            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                .setBodyParams(requestBody)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/group/new")
                .addInterceptor(
                    MaxRetryCountInterceptor(2)
                )
                .execute(AddGroupChatListener(this@addGroupChatCoroutine, callback))
        }
    } catch (e: Exception) {
        this@addGroupChatCoroutine.ioScope.launch { callback.onException(e) }
    }
}
