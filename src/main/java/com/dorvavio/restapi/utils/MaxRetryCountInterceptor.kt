package com.dorvavio.restapi.utils

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retries until a response reports success via isSuccessful or maxRetryCount extra attempts are spent; 0
 * means no retries.
 */
class MaxRetryCountInterceptor(
    private val maxRetryCount: Int,
    private val timeout: Int = 45000
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()

        // Override global timeout values if timeout is greater than 0
        // For example, if global timeout is 5s but timeout is passed as 10s(for a particular api),
        // then this check overrides global timeout value, and makes the timeout as 10s
        if (timeout > 0) {
            // One value, in milliseconds, is applied to connect, read and write alike.
            connectTimeout = timeout
            readTimeout = connectTimeout
            writeTimeout = readTimeout
        }
        // The first attempt and any retries use these timeouts.
        val timedChain = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS).withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
        var response = timedChain.proceed(request)
        // With maxRetryCount 3 and constant failures there are 3 retries after the first tries.
        var retryCount = 0
        while (!(response.isSuccessful || retryCount >= maxRetryCount)) {
            retryCount++
            response.close()
            response = timedChain.proceed(request)
        }
        return response
    }
}
