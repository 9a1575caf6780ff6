/*
 * Builds one Retrofit instance on an OkHttp client and hands out ElyApiService proxies from it.
 * The client adds certificate pinning, a header-injecting interceptor with fixed timeouts,
 * optional body logging and the caller's interceptors. The companion keeps a single shared
 * instance, created by the first getOrCreate call. setHeaderMap can be called at any time, because
 * the client's interceptor reads the current map on each request, so new headers take effect for
 * later calls.
 */
package com.dorvavio.restapi.core

import android.content.Context
import com.dorvavio.restapi.utils.SSLPinningFactory
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * RestRequestManager
 *
 * Retrofit manager class to create common retrofit service instances.
 * [defaultApiService] holds generic backend method definitions.
 */
internal class RestRequestManager(
    private val applicationContext: Context,
    private val loggingEnabled: Boolean,
    baseUrl: String,
    private val interceptors: List<Interceptor>
) {

    private lateinit var defaultApiService: ElyApiService
    private lateinit var headerMap: HashMap<String, String>

    private val retrofit: Retrofit

    /**
     * Lenient Gson accepts loosely formed JSON in response bodies.
     */
    init {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun createOkHttpClient(): OkHttpClient {
        var httpLoggingInterceptor: HttpLoggingInterceptor? = null

        val builder = OkHttpClient.Builder()
            .certificatePinner(SSLPinningFactory.getInstance().createCertificatePinner())
            .addInterceptor { chain ->
                val original: Request = chain.request()
                val originalHttpUrl: HttpUrl = original.url.newBuilder().build()
                val requestBuilder = original.newBuilder()

                // headerMap is lateinit, so no headers are added until setHeaderMap runs. header()
                // replaces any existing value with the same name.
                if (::headerMap.isInitialized) {
                    headerMap.forEach { header ->
                        requestBuilder.header(header.key, header.value)
                    }
                }

                requestBuilder.url(originalHttpUrl)
                    .build()
                // These names are stripped before sending, whether they came from the original
                // request or from headerMap.
                requestBuilder.removeHeader("CONNECT_TIMEOUT")
                requestBuilder.removeHeader("READ_TIMEOUT")
                requestBuilder.removeHeader("WRITE_TIMEOUT")

                val newRequest = requestBuilder.build()
                // Every request gets fixed 45000 ms connect, read and write timeouts.
                chain.withConnectTimeout(45000, TimeUnit.MILLISECONDS)
                    .withReadTimeout(45000, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(45000, TimeUnit.MILLISECONDS)
                    .proceed(newRequest)
            }

        // Added after the header interceptor, so logged requests already carry the injected
        // headers.
        if (loggingEnabled) {
            httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(httpLoggingInterceptor)
        }

        // Caller interceptors run last among the application interceptors.
        interceptors.map { builder.addInterceptor(it) }
        return builder.build()
    }

    /**
     * Retrofit API service interface
     * @param requestInterceptors run after the client's own, on a copy of the client, for this service only
     * @return api service object
     */
    internal fun getApiService(requestInterceptors: List<Interceptor> = emptyList()): ElyApiService {
        // newBuilder copies the shared client with its pinning, timeouts and interceptors, and the
        // request interceptors are added after those.
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
        requestInterceptors.forEach { client.addInterceptor(it) }
        // With no extra interceptors the shared Retrofit is reused. Each call still creates a new
        // service and overwrites defaultApiService.
        val service = if (requestInterceptors.isEmpty()) retrofit else retrofit.newBuilder().client(client.build()).build()
        defaultApiService = service.create(ElyApiService::class.java)
        return defaultApiService
    }

    /**
     * Map for all headers param
     */
    internal fun setHeaderMap(headerMap: HashMap<String, String>) {
        // Stored by reference, so later edits to the caller's map show up in outgoing requests.
        this.headerMap = headerMap
    }

    companion object {
        @Volatile
        private var instance: RestRequestManager? = null

        private fun getInstance() = instance
        private fun setInstance(instance: RestRequestManager) {
            this.instance = instance
        }

        /**
         * Synchronized control for doing it one time for thread safety.
         * And return singleton instance of itself.
         */
        fun getOrCreate(
            applicationContext: Context,
            loggingEnabled: Boolean = false,
            baseUrl: String,
            interceptor: List<Interceptor> = emptyList()
        ): RestRequestManager {
            // Double-checked creation: the volatile instance is read first without a lock, then
            // again inside the synchronized block, so only one instance is stored. The first
            // caller's arguments fix the base URL, logging flag and interceptors for good.
            return getInstance() ?: synchronized(applicationContext) {
                getInstance() ?: RestRequestManager(
                    applicationContext,
                    loggingEnabled,
                    baseUrl,
                    interceptor
                ).also {
                    setInstance(it)
                }
            }
        }
    }
}
