/*
 * Collects the settings for one download through Builder and fixes them when build() runs. Builder
 * starts from defaults: one retry, 10-second connect and read timeouts, NORMAL priority and any
 * network. Each setter returns the same builder, so calls chain. build() passes the builder to the
 * private constructor, which copies every field once.
 */
package com.pelrovex.soulbook.chat.uploadservice.downloadservice

import com.pelrovex.soulbook.chat.uploadservice.DownloadMediaFileData
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * One file to fetch from [url] into [destinationFilePath]. [allowedNetworkTypes] is a mask of
 * [NETWORK_MOBILE] and [NETWORK_WIFI]; 0 allows any network.
 */
class DownloadRequest private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException with the field's name as its message. A
     * request missing url, destinationFilePath or mediaFileData therefore fails at build(), not
     * when the download runs.
     */
    val url: String = requireNotNull(builder.url) { "url" }
    val downloadCallback: DownloadCallback? = builder.downloadCallback
    val retryTime: Int = builder.retryTime
    val connectTimeoutMillis: Long = builder.connectTimeoutMillis
    val readTimeoutMillis: Long = builder.readTimeoutMillis
    val destinationFilePath: String = requireNotNull(builder.destinationFilePath) { "destinationFilePath" }
    val mediaFileData: DownloadMediaFileData = requireNotNull(builder.mediaFileData) { "mediaFileData" }
    val priority: Priority = builder.priority
    /**
     * When no id was given, every build() draws a fresh random UUID. Two requests built from the
     * same builder get different ids unless downloadId was set.
     */
    val downloadId: String = builder.downloadId ?: UUID.randomUUID().toString()
    val allowedNetworkTypes: Int = builder.allowedNetworkTypes

    class Builder {
        internal var url: String? = null
        internal var downloadCallback: DownloadCallback? = null
        internal var retryTime = 1
        internal var connectTimeoutMillis = 10_000L
        internal var readTimeoutMillis = 10_000L
        internal var destinationFilePath: String? = null
        internal var mediaFileData: DownloadMediaFileData? = null
        internal var priority = Priority.NORMAL
        internal var downloadId: String? = null
        internal var allowedNetworkTypes = 0

        fun url(url: String) = apply { this.url = url }
        fun downloadCallback(callback: DownloadCallback) = apply { this.downloadCallback = callback }
        fun retryTime(retryTime: Int) = apply { this.retryTime = retryTime }
        /**
         * Timeouts are stored in milliseconds whatever the unit, so connectTimeout(30,
         * TimeUnit.SECONDS) stores 30000.
         */
        fun connectTimeout(timeout: Long, unit: TimeUnit) = apply { connectTimeoutMillis = unit.toMillis(timeout) }
        fun readTimeout(timeout: Long, unit: TimeUnit) = apply { readTimeoutMillis = unit.toMillis(timeout) }
        fun destinationFilePath(path: String) = apply { destinationFilePath = path }
        fun mediaFileData(data: DownloadMediaFileData) = apply { mediaFileData = data }
        fun priority(priority: Priority) = apply { this.priority = priority }
        fun downloadId(downloadId: String) = apply { this.downloadId = downloadId }
        /**
         * Flags combine with a bitwise or: NETWORK_MOBILE or NETWORK_WIFI gives 3.
         */
        fun allowedNetworkTypes(types: Int) = apply { allowedNetworkTypes = types }
        /**
         * Each call builds a new request from the builder's current values, so the builder can be
         * changed and used again.
         */
        fun build() = DownloadRequest(this)
    }

    companion object {
        const val NETWORK_MOBILE = 1
        const val NETWORK_WIFI = 2
    }
}
