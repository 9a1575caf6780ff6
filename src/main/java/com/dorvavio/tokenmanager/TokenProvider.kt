/*
 * Hands out access tokens for each domain and renews them against the identity service when the
 * stored one is close to expiring. getToken lets callers through a mutex one at a time and runs
 * getTokenString on the IO dispatcher. getTokenString returns the stored token for the domain when
 * it has more than 45 seconds left; otherwise it blocks on getLatestToken. getLatestToken calls
 * renewAuthToken, which posts the in-memory cached token to the refresh endpoint and saves the
 * returned tokens through TokenSharedPrefUtil, then reads back the fresh token for the domain.
 * Lookups find nothing until setSharedPreferences and setToken have supplied a store and a token.
 */
package com.dorvavio.tokenmanager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.RestRequestType
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object TokenProvider : CoroutineScope {

    /**
     * When set, this wins over the identity base URL stored in preferences.
     */
    private var baseUrl: String? = null
    fun initAnalytics(context: Context) {
        FirebaseAnalyticsManager.init(context)
    }


    /**
     * Every coroutine started on this scope runs on the IO dispatcher under parentJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + parentJob

    private val pendingRequests = mutableListOf<Deferred<String>>()

    private var parentJob = Job()

    private var tokenJob: Deferred<String>? = null
    private val tokenMutex = Mutex()
    /**
     * Notified by getLatestToken on some renewal failures; stays null until setCallback is called.
     */
    private var callback: TokenNetworkCallback? = null

    /**
     * Turns the callback-based REST call into a suspend function: the listener completes
     * renewDeferred and the caller waits on it. With no cached token it returns a failed response
     * and makes no network call. A response that parses to null still counts as success, though
     * nothing is stored.
     */
    suspend fun renewAuthToken(): TokenNetworkResponse {
        val renewDeferred = CompletableDeferred<TokenNetworkResponse>()
        val oldToken = TokenSharedPrefUtil.getCachedToken()

        if (oldToken.isNullOrEmpty()) {
            renewDeferred.complete(
                TokenNetworkResponse(
                    false, null, null
                )
            )
        } else {
            // The cached token goes out as a Bearer header.
            RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders("Bearer $oldToken"))
                .setBaseUrl(baseUrl ?: TokenSharedPrefUtil.getIdentityBaseUrl()).setUrl("api/Identity/RefreshToken/V4")
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        renewDeferred.complete(
                            TokenNetworkResponse(
                                false, null, error
                            )
                        )
                    }

                    override fun onSuccess(response: JsonElement?, statusCode: Int) {
                        val tokenData = Gson().fromJson(
                            response.toString(), RefreshTokenResponse::class.java
                        )
                        // Only non-empty tokens replace stored ones, so a response that carries
                        // just a user token keeps the earlier chat and feed tokens.
                        tokenData?.let {
                            if (it.userToken.isNotEmpty()) {
                                TokenSharedPrefUtil.setUserToken(it.userToken)
                            }
                            if (it.chatToken.isNotEmpty()) {
                                TokenSharedPrefUtil.setChatToken(it.chatToken)
                            }
                            if (it.feedToken.isNotEmpty()) {
                                TokenSharedPrefUtil.setFeedToken(it.feedToken)
                            }
                        }
                        renewDeferred.complete(
                            TokenNetworkResponse(
                                true, null, null
                            )
                        )
                    }
                })
        }
        return renewDeferred.await()
    }

    /**
     * After a successful renewal, sets the response's token to the stored token for the domain;
     * any other domain leaves it null. On failure, a 401 calls onFailure only when the cached
     * token has already expired, and a 409 calls onSuccess.
     */
    private suspend fun getLatestToken(domainType: DomainType): TokenNetworkResponse? {

        val renewDeferred = renewAuthToken()

        if (renewDeferred.isSuccess) {
            when (domainType) {
                DomainType.CHAT -> renewDeferred.token = TokenSharedPrefUtil.getChatToken()
                DomainType.SIGNALLING, DomainType.PROFILE, DomainType.IDENTITY -> renewDeferred.token =
                    TokenSharedPrefUtil.getUserToken()

                DomainType.CLIPS -> renewDeferred.token = TokenSharedPrefUtil.getFeedToken()

                else -> {

                }
            }
        } else if (!renewDeferred.isSuccess) {
            renewDeferred.error?.let { error ->

                when (error.statusCode) {

                    401 -> {
                        try {
                            val token = TokenSharedPrefUtil.getCachedToken()
                            val expired = token?.let { JwtValidator.getMillisUntilExpiry(it) }
                            // Zero or less means the cached token's expiry has passed; any
                            // exception thrown here is only logged.
                            if (expired!! <= 0) {
                                callback?.onFailure()
                            }
                        } catch (e: Exception) {
                            e.message?.let { Log.e("Token error", it) }
                        }
                    }

                    409 -> {

                        callback?.onSuccess()
                    }
                }
            }

        }

        return renewDeferred
    }

    /**
     * Starts a renewal on a new IO scope and discards its result; only the stored tokens change.
     */
    fun refreshTokenFromApi() {
        CoroutineScope(Dispatchers.IO).launch {
            renewAuthToken()
        }
    }

    /**
     * Returns the stored token for the domain while it has more than 45 seconds left; otherwise
     * renews and returns the new one, or throws InvalidTokenException. It blocks the calling
     * thread while renewing.
     */
    fun getTokenString(domainType: DomainType): String {

        var token: String?
        var tokenString: String?

        when (domainType) {
            DomainType.CHAT -> {
                tokenString = TokenSharedPrefUtil.getChatToken()
                token = tokenString
            }

            DomainType.SIGNALLING, DomainType.PROFILE, DomainType.IDENTITY -> {
                tokenString = TokenSharedPrefUtil.getUserToken()
                // User tokens are saved with a "Bearer " prefix, so the first seven characters are
                // dropped to check the raw token's expiry, while tokenString keeps the prefix for
                // the return value.
                token = tokenString?.substring(7)
            }

            DomainType.CLIPS -> {
                tokenString = TokenSharedPrefUtil.getFeedToken()
                token = tokenString
            }

            else -> {
                token = null
                tokenString = token
            }
        }
        // A missing token leaves this at 0, which forces a renewal. Example: 30000 ms left is not
        // above 45000, so the token is renewed.
        var remainingMillis = 0L
        if (!token.isNullOrEmpty()) {
            remainingMillis = JwtValidator.getMillisUntilExpiry(token)
        }
        // If valid token, return immediately
        if (remainingMillis > 45000) return tokenString!!

        var result: TokenNetworkResponse? = null
        runBlocking {

            result = withContext(Dispatchers.Default) {
                getLatestToken(domainType) // Runs on background thread
            }

        }

        if (result?.isSuccess == true) {
            return result!!.token!!
        }

        // With no response or no error, the failure is reported with status 500.
        val exception = result?.error ?: NetworkError(500)
        val invalidTokenException = InvalidTokenException(exception, "Invalid Token")

        throw invalidTokenException
    }

    /**
     * Runs ioFun on the IO dispatcher as a child of the receiving scope.
     */
    fun <T> CoroutineScope.runOnIoAsync(ioFun: () -> T): Deferred<T> = async(Dispatchers.IO) {
        ioFun()
    }

    /**
     * The mutex admits one caller at a time, so callers arriving during a renewal wait and then
     * find the fresh token already stored.
     */
    suspend fun getToken(domainType: DomainType): String {

        return tokenMutex.withLock {
            tokenJob = runOnIoAsync {
                getTokenString(domainType)
            }

            val result = tokenJob!!.await()
            tokenJob = null
            result
        }
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Sets the token sent as the Bearer credential on renewal; it is kept only in memory.
     */
    fun setToken(token: String?) {
        TokenSharedPrefUtil.setCachedToken(token)
    }

    fun setSharedPreferences(preferences: SharedPreferences) {
        TokenSharedPrefUtil.setPreferences(preferences)
    }
    fun setCallback(callback: TokenNetworkCallback) {
        this.callback = callback
    }
}
