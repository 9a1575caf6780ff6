/*
 * Sends a POST that makes the given ids admins of a group, authorised with a PROFILE-domain token,
 * and hands the reply to a MakeAdminListener built from the presenter and callback. Any exception
 * raised while the token is fetched or the request is built or started goes to
 * callback.onException, launched on presenter.ioScope.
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
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import kotlinx.coroutines.launch

internal class MakeASAdminAction(
    private val groupId: String,
    private val adminIds: ArrayList<String>,
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<GroupResponseModel>,
) {
    suspend operator fun invoke() {
        try {
            val tokenManager = TokenProvider.getToken(DomainType.PROFILE)
            // If no token is available, the method returns early and the callback gets no call at
            // all.
            if (TextUtils.isEmpty(tokenManager)) return

            // The body map holds groupId as a plain string and adminIds as the same list passed to
            // the constructor.
            val requestBody = HashMap<String, Any>()
            try {
                requestBody["groupId"] = groupId
                requestBody["adminIds"] = adminIds
            } catch (e: Exception) {
                Logger.logException(e)
            }

            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(tokenManager!!))
                .setBodyParams(requestBody)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/group/admin")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(MakeAdminListener(presenter, callback))
        } catch (e: Exception) {
            // Failures are reported to the callback on the presenter's scope.
            presenter.ioScope.launch { callback.onException(e) }
        }
    }
}
