/*
 * Configures and runs every REST call through one shared RestRequestManager. The setters store
 * values in this object. initialize then requires a base URL and an application context and
 * creates the shared manager, which must happen before executeRequest. executeRequest pushes the
 * request's headers onto that manager, picks the HTTP method from the RequestConfig and enqueues
 * the call. A single callback then turns the result into onSuccess or a NetworkError for the
 * listener, and reports timing and errors to the optional analytics listener.
 */
package com.dorvavio.restapi.core

import android.content.Context
import android.util.Log
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.listeners.RestNetworkAnalyticsListener
import com.dorvavio.restapi.models.RequestConfig
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.restapi.utils.ExensionsKt.elapsedSince
import com.google.gson.JsonElement
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.UnknownHostException

/**
 * NetworkManager is a retrofit wrapper for all ely API requests.
 *
 * @property initialize required setup method to get manager instance using [RestRequestManager] class
 * @property executeRequest prepare/setup retrofit client to get [Call] object regarding [RequestConfig]
 * After that when [Call] object success or failed [RestNetworkListener] needs to inform current status
 */
object RestNetworkManager {
    /**
     * lateinit, so initialize throws if setApplicationContext was not called before it.
     */
    private lateinit var applicationContext: Context
    private var baseUrl: String? = null
    private var secondaryUrl: String? = null
    private var loggingEnabled = false
    private var headers: String? = null
    private var extraHeaders: String? = null
    private var requestManager: RestRequestManager? = null
    /**
     * Passed as the shared client's extra interceptors on every getOrCreate call, but only the
     * call that first creates the manager actually uses them.
     */
    private var interceptors = mutableListOf<Interceptor>()
    /**
     * Null means no analytics are reported.
     */
    private var analyticsListener: RestNetworkAnalyticsListener? = null

    fun getSecondaryUrl(): String? {
        return this.secondaryUrl
    }

    fun getHeaders(): String? {
        return this.headers
    }

    fun getExtraHeaders(): String? {
        return this.extraHeaders
    }

    /**
     * Base url of HTTP REST API.
     */
    fun setBaseUrl(baseUrl: String?): RestNetworkManager {
        this.baseUrl = baseUrl
        return this
    }

    fun setSecondaryUrl(secondaryUrl: String?): RestNetworkManager {
        this.secondaryUrl = secondaryUrl
        return this
    }

    fun setHeaders(headers: String): RestNetworkManager {
        this.headers = headers
        return this
    }

    /**
     * App Context to get Application Base context and class for creation api client helper instance.
     */
    fun setApplicationContext(applicationContext: Context): RestNetworkManager {
        this.applicationContext = applicationContext
        return this
    }

    /**
     * Enables Retrofit body logging
     */
    fun setLoggingEnabled(loggingEnabled: Boolean): RestNetworkManager {
        this.loggingEnabled = loggingEnabled
        return this
    }

    /**
     * Optional analytics callback for request duration and error tracking.
     */
    fun setAnalyticsListener(listener: RestNetworkAnalyticsListener): RestNetworkManager {
        this.analyticsListener = listener
        return this
    }

    fun setExtraHeaders(headers: String): RestNetworkManager {
        this.extraHeaders = headers
        return this
    }

    /**
     * call this method after setup the client. To init the request manager
     * Client built using -> BASE URL, client response parser & Capture level
     * init the [RestRequestManager]
     */
    fun initialize() {
        // baseUrl is checked here, but the shared manager is built only once. If it already
        // exists, getOrCreate returns it and ignores the logging flag and URL given now.
        requireNotNull(baseUrl) { "Retrofit BASE URL is required!" }
        requestManager = RestRequestManager.getOrCreate(
            applicationContext = applicationContext,
            loggingEnabled = loggingEnabled,
            baseUrl = baseUrl!!,
            interceptor = interceptors
        )
    }

    /**
     * Execute requests to API Service
     */
    fun executeRequest(networkRequest: RequestConfig, listener: RestNetworkListener?) {
        // initialize must have run. Only the requestManager reference is checked, while the calls
        // below go through RestRequestManager.getOrCreate, which returns that same shared
        // instance.
        requireNotNull(requestManager) { "Network client isn't initialized!" }
        // Headers go onto the shared manager, not onto this request, so they apply to every later
        // request until another call replaces them. A null headerParams leaves the previous map in
        // place.
        applyHeaders(networkRequest.headerParams, applicationContext)
        // Taken before enqueueing, so reported durations include both queueing and network time.
        val startMs = System.currentTimeMillis()

        val callback: Callback<JsonElement> = object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, ex: Throwable) {
                Log.e("RestNetworkManager", "ex :${ex.stackTraceToString()}")
                Log.e("RestNetworkManager", "ex :$ex")
                ex.printStackTrace()
                reportAnalytics(startMs, networkRequest, "FAILURE")
                // An unresolvable host maps to status 0, and any other failure, for example a
                // timeout, maps to 500.
                val error =
                    if (ex is UnknownHostException) NetworkError(0) else NetworkError(500)
                notifyError(error, listener, networkRequest.requestCode, networkRequest.tag)
            }

            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // isSuccessful covers HTTP 2xx, and the body passed on may still be null.
                if (response.isSuccessful) {
                    reportAnalytics(startMs, networkRequest, "SUCCESS")
                    listener?.onSuccess(response.body(), networkRequest.requestCode)
                } else {
                    reportAnalytics(startMs, networkRequest, "FAILURE")
                    // With an error body, the listener parses it. If the listener is null,
                    // networkError is null and notifyError reports nothing. An exception while
                    // reading the body is only logged.
                    if (response.errorBody() != null) {
                        try {
                            val networkError = listener?.buildNetworkError(
                                statusCode = response.code(),
                                data = response.errorBody()?.bytes()!!
                            )
                            notifyError(
                                networkError,
                                listener,
                                networkRequest.requestCode,
                                networkRequest.tag
                            )
                        } catch (exception: Exception) {
                            Log.e(
                                "RestNetworkManager",
                                "exception :${exception.stackTraceToString()}"
                            )
                            Log.e("RestNetworkManager", "exception :$exception")
                            exception.printStackTrace()
                        }
                    } else {
                        // Calls the listener directly, so analyticsListener.onNetworkError is not
                        // called for errors without a body, although the FAILURE result was
                        // already reported above.
                        listener?.onError(
                            NetworkError(
                                response.code(),
                                "Default Retrofit error"
                            )
                        )
                    }
                }
            }
        }

        // Only requests with defaultService set are sent. Otherwise nothing is enqueued and
        // neither the listener nor analytics is called.
        if (networkRequest.defaultService) {
            // Returns the existing shared manager, so loggingEnabled false here doesn't change its
            // client. getApiService builds a per-call client copy only when the request has its
            // own interceptors.
            val apiService = RestRequestManager.getOrCreate(
                applicationContext = applicationContext,
                loggingEnabled = false,
                baseUrl = baseUrl!!,
                interceptor = interceptors
            ).getApiService(networkRequest.interceptors)
            when (networkRequest.requestType) {
                RestRequestType.GET -> {
                    // Each target is the request's baseUrl followed by its path, joined with no
                    // separator; for example, "v2/" and "users" give "v2/users".
                    apiService.getResource(
                        networkRequest.baseUrl + networkRequest.path,
                        networkRequest.queryParams
                    ).enqueue(callback)
                }

                RestRequestType.POST -> {
                    // A non-null arrayBodyParams takes priority, and bodyParams is then ignored.
                    if (networkRequest.arrayBodyParams != null) {
                        apiService.createResource(
                            networkRequest.baseUrl + networkRequest.path,
                            networkRequest.queryParams,
                            networkRequest.arrayBodyParams
                        ).enqueue(callback)
                    } else {
                        apiService.createResource(
                            networkRequest.baseUrl + networkRequest.path,
                            networkRequest.queryParams,
                            networkRequest.bodyParams
                        ).enqueue(callback)
                    }
                }

                RestRequestType.PUT -> {
                    apiService.updateResource(
                        networkRequest.baseUrl + networkRequest.path,
                        networkRequest.queryParams,
                        networkRequest.bodyParams
                    ).enqueue(callback)
                }

                RestRequestType.DELETE -> {
                    apiService.deleteResource(
                        networkRequest.baseUrl + networkRequest.path,
                        networkRequest.queryParams,
                        networkRequest.bodyParams
                    ).enqueue(callback)
                }

                RestRequestType.PATCH -> {
                    apiService.patchResource(
                        networkRequest.baseUrl + networkRequest.path,
                        networkRequest.queryParams,
                        networkRequest.bodyParams
                    ).enqueue(callback)
                }
            }
        }
    }

    private fun applyHeaders(headerParams: HashMap<String, String>?, context: Context) {
        headerParams?.let {
            val manager = RestRequestManager.getOrCreate(context, baseUrl = baseUrl!!, interceptor = interceptors)
            manager.setHeaderMap(headerParams)
        }
    }

    private fun reportAnalytics(startMs: Long, networkRequest: RequestConfig, result: String) {
        // Passes the time elapsed since startMs, the result label SUCCESS or FAILURE, and the
        // request's code and tag.
        analyticsListener?.onRequestCompleted(
            elapsedSince(startMs),
            result,
            networkRequest.requestCode,
            networkRequest.tag
        )
    }

    private fun notifyError(
        networkError: NetworkError?,
        listener: RestNetworkListener?,
        requestCode: Int,
        tag: String?
    ) {
        // A null error is dropped entirely. Otherwise analytics hear of it before the listener
        // does.
        networkError?.let { error ->
            analyticsListener?.onNetworkError(error, requestCode, tag)
            listener?.onError(error)
        }
    }
}
