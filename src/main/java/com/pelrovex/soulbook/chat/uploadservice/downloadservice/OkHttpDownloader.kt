/*
 * Runs one blocking GET per call on a copy of the OkHttp client given to create(), with the
 * timeouts of the request being downloaded.
 */
package com.pelrovex.soulbook.chat.uploadservice.downloadservice

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Opens downloads with an OkHttp client, using each request's own timeouts.
 */
class OkHttpDownloader private constructor(private val client: OkHttpClient) {

    /**
     * newBuilder() derives a client that shares the original's connection pool, so per-call
     * timeouts never change the shared client. execute() blocks, so call this off the main thread,
     * and close the returned Response.
     */
    fun open(url: String, connectTimeoutMillis: Long, readTimeoutMillis: Long): Response {
        return client.newBuilder()
            .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
            .build()
            .newCall(Request.Builder().url(url).build())
            .execute()
    }

    companion object {
        @JvmStatic
        fun create(client: OkHttpClient): OkHttpDownloader = OkHttpDownloader(client)
    }
}
