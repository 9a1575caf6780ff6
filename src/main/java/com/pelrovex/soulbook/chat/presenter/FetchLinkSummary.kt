/*
 * Requests a summary of a link by POSTing it in the request body, authorised by a PROFILE-domain
 * token, and parses the reply into an Article. Each result is delivered to the callback through a
 * launch on the presenter's ioScope: the article on success and the NetworkError on failure. A
 * success with no body becomes an error with code 500. Exceptions raised during token lookup or
 * request setup go to onException.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.model.Article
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
import kotlinx.coroutines.launch

internal suspend fun fetchLinkSummary(
    link: String,
    presenter: ChatDetailPresenter,
    callback: Callback<Article>
) {
    try {
        val token = TokenProvider.getToken(DomainType.PROFILE)
        // When the token is null or empty nothing is sent and the callback is never called.
        if (!TextUtils.isEmpty(token)) {
            // The body is a map with the single key url, holding the link exactly as passed in.
            val body = HashMap<String, Any>().apply {
                put("url", link)
            }
            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBodyParams(body)
                .setBaseUrl("https://profileapi.example/")
                .setUrl("api/chat/Summary")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        presenter.ioScope.launch {
                            callback.onError(error)
                        }
                    }

                    override fun onSuccess(element: JsonElement?, statusCode: Int) {
                        element?.let {
                            // Unlike the group-members fetch, the Article is parsed in the
                            // listener callback before the launch, so only the delivery step runs
                            // on ioScope.
                            val article = GsonParser.getInstance().gson.fromJson(
                                it.toString(),
                                Article::class.java
                            )
                            presenter.ioScope.launch {
                                callback.onSuccess(article, statusCode)
                            }
                        }?: presenter.ioScope.launch {
                            callback.onError(NetworkError(500))
                        }
                    }
                })
        }
    } catch (e: Exception) {
        // Catches exceptions from token lookup and request setup and routes them to onException on
        // ioScope.
        presenter.ioScope.launch {
            callback.onException(e)
        }
    }
}
