/*
 * Sends a POST asking the chat API to remove the listed admin ids from a group, using headers
 * built from the profile-domain token. The request carries a MaxRetryCountInterceptor(2) and
 * reports outcomes to RemoveASAdminListener. When the token is null or empty, no request is made
 * and the callback is not called.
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
import kotlinx.coroutines.launch

suspend fun removeASAdmin(
    groupId: String,
    adminIds: ArrayList<String>,
    presenter: ChatProfilePresenter,
    callback: Callback<String>,
) {
    try {
        val token = TokenProvider.getToken(DomainType.PROFILE)

        // TextUtils.isEmpty is true for null as well as "", so the token!! on the next statement
        // cannot throw.
        if (!TextUtils.isEmpty(token)) {
            val headerParams: HashMap<String, String> =
                FetchDefaultHeader.buildHeaders(token!!)
            val bodyParams = HashMap<String, Any>()
            try {
                bodyParams.put("groupId", groupId)
                bodyParams.put("adminIds", adminIds)
            } catch (e: Exception) {
                Logger.logException(e)
            }


            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(headerParams)
                .setBodyParams(bodyParams)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/group/removeAdmin")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(RemoveASAdminListener(presenter, callback))
        }
    } catch (e: Exception) {
        presenter.ioScope.launch {
            // The trailing () invokes the RemoveASAdminFailure object, so its handling runs inside
            // the ioScope coroutine rather than in this catch.
            RemoveASAdminFailure(callback, e)()
        }
    }

}
