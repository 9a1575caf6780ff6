/*
 * Sends the chat inbox and group REST calls, each on a background coroutine, and reports the
 * outcome through a Callback. Every public method follows one pattern. It reads the PROFILE token
 * on ioScope and builds a request with RestNetworkBuilder against one base URL, with default
 * headers and a MaxRetryCountInterceptor(2). It then routes onSuccess, onError and caught
 * exceptions back to the caller, mostly by launching on mainScope. The methods may be called in
 * any order; they share only the two scopes and the job that parents ioScope. When the token is
 * null or empty, the request is skipped and the callback receives nothing.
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
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds no per-request state: each call builds a fresh request and a fresh anonymous listener, so
 * overlapping calls share nothing beyond the scopes.
 */
class InboxPresenter {
    /**
     * Parent of every coroutine launched on ioScope, including the token renewal, so cancelling it
     * stops all of them.
     */
    private val job = Job()
    // Requests run on ioScope; results are handed to the callback on mainScope.
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Built without the job, so callbacks posted here are not cancelled together with ioScope.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Deletes the given inbox threads in one DELETE request, sending the list unchanged under the
     * body key threads. The success callback gets the raw response text, which is the string null
     * when the body is null, because Kotlin's toString on a null reference returns that.
     */
    fun deleteThreads(threadsList:ArrayList<HashMap<String,Any>>,callback: Callback<String>) {
        ioScope.launch {
            try {
                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                // TextUtils.isEmpty is true for null as well as for an empty string, so past this
                // check the token is non-null and the !! below does not throw.
                if (!TextUtils.isEmpty(authToken)) {
                    val bodyParams = HashMap<String, Any>()
                    bodyParams["threads"] = threadsList
                    // Request shape shared by all methods: headers built from the token, a fixed
                    // base URL, a relative path and a retry interceptor constructed with 2.
                    RestNetworkBuilder().setRequestType(RestRequestType.DELETE)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.example/")
                        .setUrl("api/inbox/thread")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(
                                jsonObj: JsonElement?,
                                statusCode: Int
                            ) {

                                callback.onSuccess(jsonObj.toString(),statusCode)

                            }

                            // Errors are posted to the main thread unchanged; only
                            // updateMuteStatus also reacts to a 401.
                            override fun onError(networkError: NetworkError) {
                                mainScope.launch {
                                    callback.onError(networkError)

                                }
                            }

                        })
                }
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously inside the try, such as those from
                // reading the token or building and starting the request, and delivers them on the
                // main thread.
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }

    /**
     * Looks up a group by its shared link with a GET, passing the link as the link query
     * parameter, and parses the body into GroupUserList before handing it on.
     */
    fun getGroupDetailsByLink(link:String,callback: Callback<GroupUserList>) {
        ioScope.launch {
            try {
                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(authToken)) {
                    RestNetworkBuilder().setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBaseUrl("https://chatapi.example/")
                        .setUrl("api/groups?link=${link}")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(
                                jsonObj: JsonElement?,
                                statusCode: Int
                            ) {

                                // Parsing runs in the listener before the switch to mainScope, so
                                // only the finished model crosses to the main thread.
                                val responsemodel=GsonParser.getInstance().gson.fromJson(jsonObj.toString(),
                                    GroupUserList::class.java)
                                mainScope.launch {
                                    callback.onSuccess(responsemodel,statusCode)
                                }


                            }

                            override fun onError(networkError: NetworkError) {
                                mainScope.launch {
                                    callback.onError(networkError)

                                }
                            }

                        })
                }
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }

    /**
     * Adds the current user to groupId with a POST whose body carries the group id plus the
     * member's id, name and picture.
     */
    fun joinGroup(groupId: String, callback: Callback<JsonElement>) {
        // The user object is read on the calling thread before the coroutine starts, while userId
        // is read later on the IO thread inside it.
        val user =SharedPreferenceUtil.getInstance().getUser()
        ioScope.launch {
            try {
                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(authToken)) {
                    val bodyParams = HashMap<String, Any>()
                    bodyParams["groupId"] = groupId
                    bodyParams["member"] = SharedPreferenceUtil.getInstance().userId
                    bodyParams["memberName"] = user.fullName

                    bodyParams["memberImage"] = user.profilePicture
                    RestNetworkBuilder().setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.example/")
                        .setUrl("api/group/join")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(
                                jsonObj: JsonElement?,
                                statusCode: Int
                            ) {

                                mainScope.launch {
                                    // The JsonElement is passed through untouched and may be null.
                                    callback.onSuccess(jsonObj,statusCode)
                                }


                            }

                            override fun onError(networkError: NetworkError) {
                                mainScope.launch {
                                callback.onError(networkError)

                                }
                            }

                        })
                }
            } catch (e: Exception) {
                mainScope.launch {
                callback.onException(e)
                }
            }
        }
    }
    /**
     * Leaves several groups in one POST, sending the id list under groupIds; an empty list is sent
     * as it is.
     */
    fun multipleGroupExit(groupIds:ArrayList<String>, callback: Callback<GroupResponseModel>) {
        ioScope.launch {
            try {
                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(authToken)) {
                    val bodyParams = HashMap<String, Any>()
                    bodyParams["groupIds"] = groupIds
                    RestNetworkBuilder().setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.example/")
                        .setUrl("api/group/exitMultiple")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(
                                jsonObj: JsonElement?,
                                statusCode: Int
                            ) {

                                mainScope.launch {
                                    // Parsing here runs inside the main-thread coroutine. An
                                    // exception it throws is outside the surrounding try, so it is
                                    // caught here and handed to onException.
                                    val groupResponse = try {
                                        GsonParser.getInstance().gson.fromJson(jsonObj.toString(),GroupResponseModel::class.java)
                                    } catch (e: Exception) {
                                        callback.onException(e)
                                        // Returning from the launch block skips onSuccess, so for
                                        // a given response the callback receives exactly one of
                                        // onException or onSuccess.
                                        return@launch
                                    }
                                    callback.onSuccess(groupResponse,statusCode)


                                }


                            }

                            override fun onError(networkError: NetworkError) {
                                mainScope.launch {
                                    callback.onError(networkError)

                                }
                            }

                        })
                }
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }
    /**
     * Sets the mute state of one thread: status is sent as the boolean mute field, and threadType
     * goes under type.
     */
    fun updateMuteStatus(threadId: String, threadType: String, status:Boolean, callback: Callback<String>) {
        ioScope.launch {
            try {
                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(authToken)) {
                    val bodyParams = HashMap<String, Any>()
                    bodyParams["threadId"] = threadId
                    bodyParams["mute"] = status
                    bodyParams["type"] = threadType

                    RestNetworkBuilder().setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.example/")
                        .setUrl("api/inbox/muteStatus")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(
                                jsonObj: JsonElement?,
                                statusCode: Int
                            ) {

                                mainScope.launch {
                                    callback.onSuccess(jsonObj.toString(),statusCode)
                                }


                            }

                            override fun onError(networkError: NetworkError) {
                                mainScope.launch {
                                    callback.onError(networkError)
                                }
                                // Unauthorized: refresh the auth token in the background
                                if (networkError.statusCode == 401) {
                                    // Renewal runs on ioScope after the error has been posted,
                                    // neither waiting for nor affecting the callback, and the mute
                                    // request is not sent again. A 403 or 500, for example,
                                    // reaches onError with no renewal at all.
                                    ioScope.launch {
                                        TokenProvider.renewAuthToken()
                                    }
                                }
                            }

                        })
                }
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }


    }
}
