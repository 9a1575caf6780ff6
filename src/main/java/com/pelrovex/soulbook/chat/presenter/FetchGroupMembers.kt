/*
 * Fetches a chat group's member list with a GET request keyed on the group link and authorised by
 * a PROFILE-domain token. The network listener passes each result to the supplied callback by
 * launching on the presenter's ioScope: a parsed GroupUserList on success and the NetworkError on
 * failure. Exceptions raised while getting the token or building the request reach the callback
 * through onException.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupUserList
import kotlinx.coroutines.launch

internal suspend fun fetchGroupMembers(
    groupLink: String,
    presenter: ChatDetailPresenter,
    callback: Callback<GroupUserList>
) {
    try {
        val token = TokenProvider.getToken(DomainType.PROFILE)
        // With a null or empty token no request is sent, and the callback is never invoked.
        if (!TextUtils.isEmpty(token)) {
            RestNetworkBuilder()
                .setRequestType(RestRequestType.GET)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/group/details/$groupLink")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        presenter.ioScope.launch {
                            callback.onError(error)
                        }
                    }

                    override fun onSuccess(element: JsonElement?, statusCode: Int) {
                        element?.let {
                            presenter.ioScope.launch {
                                // Parsing runs inside the launched coroutine, so the
                                // JSON-to-GroupUserList conversion happens on ioScope and not in
                                // the listener callback itself.
                                val groupUserList = GsonParser.getInstance().gson.fromJson(
                                    it.toString(),
                                    GroupUserList::class.java
                                )
                                callback.onSuccess(groupUserList, statusCode)
                            }
                        } ?: presenter.ioScope.launch {
                            callback.onError(NetworkError(500))
                        }
                    }
                })
        }
    } catch (e: Exception) {
        // Only failures thrown during token lookup or request setup land here; they are reported
        // through onException on ioScope.
        presenter.ioScope.launch {
            callback.onException(e)
        }
    }
}
