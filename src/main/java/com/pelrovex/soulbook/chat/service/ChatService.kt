/*
 * Sends chat requests through RestNetworkBuilder against one base URL. Each public method picks an
 * HTTP verb, shapes its input and hands off to send. JSON bodies are turned into maps by json, and
 * GET parameters are moved into the query string by withQuery. send adds headers built from the
 * PROFILE-domain token and attaches a body only for non-GET calls. It also sorts the listener's
 * outcome into the three NetworkCallback methods.
 */
package com.pelrovex.soulbook.chat.service

import android.os.Handler
import android.os.Looper
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelrovex.soulbook.networkservice.NetworkCallback
import java.net.URLEncoder
import java.util.HashMap
import org.json.JSONObject

/**
 * Chat network calls to the chat API; results arrive through NetworkCallback on the main thread.
 */
class ChatService {

    companion object {
        private val instance = ChatService()

        @JvmStatic
        fun getInstance(): ChatService = instance

        private const val CHAT_API = "https://chatapi.example/"
    }

    /**
     * params go into the URL and are also passed as the body, but send drops the body for GET.
     */
    fun getChat(
        url: String,
        params: HashMap<*, *>,
        type: Class<*>,
        callback: NetworkCallback
    ) = send(RestRequestType.GET, withQuery(url, params), params, callback)

    private fun withQuery(url: String, params: HashMap<*, *>): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key.toString(), "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        // For example, url "rooms" with {a=1, b="x y"} gives "rooms?a=1&b=x+y", while "rooms?p=2"
        // gets "&a=1&b=x+y" appended; pair order follows HashMap iteration, which is not fixed.
        return url + (if (url.contains("?")) "&" else "?") + query
    }


    fun postChatWithJson(
        url: String,
        body: JSONObject,
        type: Class<*>,
        callback: NetworkCallback
    ) = send(RestRequestType.POST, url, json(body), callback)

    fun putChatWithJson(
        url: String,
        body: JSONObject,
        type: Class<*>,
        callback: NetworkCallback
    ) = send(RestRequestType.PUT, url, json(body), callback)

    fun postChat(
        url: String,
        params: HashMap<*, *>,
        type: Class<*>,
        callback: NetworkCallback
    ) = send(RestRequestType.POST, url, params, callback)

    /**
     * Gson turns the JSON text into a plain map whose numbers come back as Double, so {"n":1}
     * becomes n=1.0.
     */
    private fun json(body: JSONObject): Map<*, *> = Gson().fromJson(body.toString(), Map::class.java)

    /**
     * A 2xx answer goes to onSuccess with its JSON text; an error answer to onFailure; no answer
     * (status 0) to onError.
     */
    private fun send(type: RestRequestType, url: String, body: Map<*, *>, callback: NetworkCallback) {
        val main = Handler(Looper.getMainLooper())
        // Each call creates a new builder with the token read at that moment, so a changed token
        // applies to the next request.
        val builder = RestNetworkBuilder().setRequestType(type)
            .setHeaderParams(FetchDefaultHeader.buildHeaders(TokenProvider.getTokenString(DomainType.PROFILE)))
            .setBaseUrl(CHAT_API).setUrl(url)
        // The cast is unchecked: a map with non-String keys passes here and fails only where the
        // builder uses the keys.
        @Suppress("UNCHECKED_CAST")
        if (type != RestRequestType.GET) builder.setBodyParams(body as Map<String, Any>)
        builder.execute(object : RestNetworkListener {
            override fun onSuccess(body: JsonElement?, requestCode: Int) {
                // A null body is sent on as the text "null", because toString on a null reference
                // gives that string.
                main.post { callback.onSuccess(body.toString()) }
            }

            override fun onError(error: NetworkError) {
                main.post { if (error.statusCode == 0) callback.onError(error) else callback.onFailure(error) }
            }
        })
    }
}
