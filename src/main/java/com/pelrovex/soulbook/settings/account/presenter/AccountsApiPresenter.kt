/*
 * Wraps account REST calls (blocked contacts, unblocking, language update, phone check before
 * deletion) so each one runs in a coroutine on the IO dispatcher and reports back on the main
 * dispatcher. Every public method follows one path: build headers from the profile token, send a
 * RestNetworkBuilder request with a retry interceptor, then pass success, error or a thrown
 * exception to the caller's Callback through ioScope. Unblocking also changes local state in two
 * places: the chat SDK before the request, and two contact stores after a successful response.
 */
package com.pelrovex.soulbook.settings.account.presenter

import android.text.TextUtils
import com.dorvavio.model.BlockedUsersResponse
import com.dorvavio.model.User
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.http.RetrofitClientInstance
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.networkservice.NetworkConstants
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps no per-request state, because each call builds its own request map and listener, so one
 * instance can serve overlapping calls.
 */
class AccountsApiPresenter() {

    /**
     * Parent of every coroutine started through mainScope, so all of them share one lifetime.
     */
    private val job: Job = Job()
    /**
     * Runs on Dispatchers.IO, so token reads and request building happen off the main thread.
     */
    private val mainScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Runs on Dispatchers.Main and is not tied to job; every Callback method is called through
     * this scope, so callers get results on the main thread.
     */
    private val ioScope: CoroutineScope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main)


    /**
     * If the profile token is null or empty, no request is sent and the callback is never called,
     * so the caller gets no result of any kind.
     */
    fun getBlockedContacts(callback: Callback<BlockedUsersResponse>) {
        mainScope.launch {
            try {
                val token: String? = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(token)) {
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/contact/blocked")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            // element.toString() turns a null element into the text "null" before
                            // parsing, so the parsed response can be null; statusCode is passed on
                            // unchanged.
                            override fun onSuccess(element: JsonElement?, statusCode: Int) {
                                val response =
                                    GsonParser.getInstance().gson.fromJson(
                                        element.toString(),
                                        BlockedUsersResponse::class.java
                                    )
                                ioScope.launch { callback.onSuccess(response, statusCode) }
                            }

                            // The callback is queued on the main dispatcher first, and only then
                            // is the error logged as JSON.
                            override fun onError(networkError: NetworkError) {
                                ioScope.launch { callback.onError(networkError) }
                                Logger.logError("response onError " + GsonParser.getInstance().gson.toJson(networkError))
                            }
                        })
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while reading the token or building and starting the
                // request; failures reported by the listener reach the caller through onError
                // instead.
                ioScope.launch { callback.onException(e) }
            }
        }
    }



    /**
     * The chat SDK unblock runs synchronously on the caller's thread and is not undone if the REST
     * call later fails or throws.
     */
    fun unblockUser(userId: String, callback: Callback<String>) {
        //Step 1: UnBlock via chat SDK
        SDKUtils.blockingService.unblockUser(userId)
        //Step 2: UnBlock via REST API
        mainScope.launch {
            try {
                val unblock: MutableMap<String, String> = HashMap()
                unblock["blockee"] = userId
                // If TokenProvider.getToken returns null, the !! throws a NullPointerException,
                // which the catch below reports through onException; the body holds a single
                // blockee field set to userId.
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.POST)
                    .setHeaderParams(
                        FetchDefaultHeader.buildHeaders(
                            TokenProvider.getToken(DomainType.PROFILE)!!
                        )
                    )
                    .setBaseUrl("https://chat.example/")
                    .setUrl("api/contact/unblock")
                        .setBodyParams(unblock)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        // Local contact rows change only after the server accepts the unblock; the
                        // callback gets the raw response text and
                        // NetworkConstants.UNUSED_RESPONSE_CODE instead of the real statusCode.
                        override fun onSuccess(element: JsonElement?, statusCode: Int) {
                            ioScope.launch {
                                // Runs before onSuccess in the same main-dispatcher coroutine, so
                                // the callback sees storage already updated.
                                updateUnBlockInStorage(userId)
                                callback.onSuccess(
                                    element.toString(),
                                    NetworkConstants.UNUSED_RESPONSE_CODE.toInt()
                                )
                            }
                        }

                        override fun onError(error: NetworkError) {
                            ioScope.launch { callback.onError(error) }
                        }
                    })
            } catch (e: Exception) {
                ioScope.launch { callback.onException(e) }
            }
        }
    }

    /**
     * Writes connection state 2 for the same user into both ContactRepo and
     * ContactsSyncRepository, so the two stores agree after an unblock.
     */
    private suspend fun updateUnBlockInStorage(unblockUserId: String) {
        unblockUserId.let {
            ContactRepo.getInstance().updateConnectStatus(it, 2)
            //Update in Contact table
            ContactsSyncRepository.getInstance().updateConnectionState2(it, 2)
        }
    }


    /**
     * Language
    MobileNumber
    CountryCode
    Name
    LastName
     */
    fun updateLanguageSelection(selectedLanguage: String, callback: Callback<User>) {
        // Read once on the calling thread before the coroutine starts; this same User object
        // supplies the request fields, receives the new language and is returned in onSuccess.
        val user = SharedPreferenceUtil.getInstance().user
        mainScope.launch {
            try {
                val update: MutableMap<String, String> = HashMap()
                // The endpoint receives all of the stored profile fields with only Language new,
                // so name, country code and number are sent again exactly as stored.
                update["Name"] = user.name
                update["LastName"] = user.lastName
                update["CountryCode"] = user.countryCode
                update["MobileNumber"] = user.mobileNumber
                update["Language"] = selectedLanguage

                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(
                        FetchDefaultHeader.buildHeaders(
                            TokenProvider.getToken(
                                DomainType.PROFILE
                            )!!
                        )
                    )
                    .setBaseUrl("https://profile.example/")
                    .setUrl("api/identity/updateaccountinfo/V2")
                        .setBodyParams(update)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        // Only the in-memory User gets the new language here; nothing in this
                        // method writes it back to SharedPreferenceUtil.
                        override fun onSuccess(element: JsonElement?, statusCode: Int) {
                            ioScope.launch {
                                user.language = selectedLanguage
                                callback.onSuccess(user, statusCode)
                            }
                        }

                        override fun onError(error: NetworkError) {
                            ioScope.launch { callback.onError(error) }
                        }
                    })
            } catch (ex : Exception) {
                ioScope.launch { callback.onException(ex) }
            }
        }
    }

    /**
     * Posts the country code and number to the deletion validation endpoint and passes the
     * server's reply back as a raw string.
     */
    fun validatePhoneNumber(countryCode: String, phoneNumber: Long, callback: Callback<String>) {
        mainScope.launch {
            try {
                // The map is typed to Any so that MobileNumber can be put in as a Long, where the
                // other methods use maps of strings only.
                val mobile: MutableMap<String, Any> = HashMap()
                mobile["CountryCode"] = countryCode
                mobile["MobileNumber"] = phoneNumber

                RestNetworkBuilder()
                    .setRequestType(RestRequestType.POST)
                    .setHeaderParams(
                        FetchDefaultHeader.buildHeaders(
                            TokenProvider.getToken(
                                DomainType.PROFILE
                            )!!
                        )
                    )
                    .setBaseUrl("https://profile.example/")
                    .setUrl("api/Identity/ValidateDeletion")
                        .setBodyParams(mobile)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        // The body is returned unparsed; a null element becomes the text "null".
                        override fun onSuccess(element: JsonElement?, statusCode: Int) {
                            ioScope.launch {
                                callback.onSuccess(element.toString(), statusCode)
                            }
                        }

                        override fun onError(error: NetworkError) {
                            ioScope.launch { callback.onError(error) }

                        }
                    })
            } catch (ex : Exception) {
                ioScope.launch { callback.onException(ex) }
            }
        }
    }
}
