/*
 * Requests group details for a link from the chat API and passes the parsed GroupUserList to an
 * optional NetworkCallback. The work runs in an ioScope coroutine after a PROFILE token is read.
 * Only success reaches the caller, because both onError and the catch block do nothing.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.networkservice.NetworkCallback
import kotlinx.coroutines.launch

fun ChatDetailPresenter.getGroupDetailsByLinkTask(link: String?, callback: NetworkCallback?) {
    ioScope.launch {
        try {
            val token = TokenProvider.getToken(DomainType.PROFILE)
            // A null or empty token returns silently, so the callback is never invoked.
            if(TextUtils.isEmpty(token)) {
                return@launch
            }

            RestNetworkBuilder()
                .setRequestType(RestRequestType.GET)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/groups?link="+link)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {

                    }

                    override fun onSuccess(response: JsonElement?, requestId: Int) {
                        val jResponse = response
                        // There is no null check here. A null response becomes the string "null",
                        // which Gson parses to null, so onSuccess can receive null.
                        val userList = GsonParser.getInstance().gson.fromJson(jResponse.toString(),
                            GroupUserList::class.java)
                        // Because the callback is nullable, the parsed list is discarded when no
                        // callback is given.
                        callback?.onSuccess(userList)
                    }
                })

        } catch (exp: Exception) {
            // Failures are ignored
        }
    }
}
