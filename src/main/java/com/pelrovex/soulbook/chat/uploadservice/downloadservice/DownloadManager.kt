/*
 * Queues downloads in a ThreadPoolExecutor whose waiting tasks sit in a PriorityBlockingQueue,
 * with one DownloadTask per download id kept in tasks until it ends. Each task checks the allowed
 * network, fetches the URL through the OkHttpDownloader and writes the body to the destination
 * path. It reports through the request's DownloadCallback via a main-thread Handler. cancel only
 * raises a flag, which the task reads between buffer reads and before each attempt.
 */
package com.pelrovex.soulbook.chat.uploadservice.downloadservice

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs downloads on at most [Builder.maxConcurrentDownloads] threads, the waiting ones by
 * priority, each tried again up to its retry count. Callbacks come on the main thread; a
 * cancelled or failed download leaves no file behind.
 */
class DownloadManager private constructor(builder: Builder) {
    private val context: Context? = builder.context?.applicationContext
    /**
     * build() throws IllegalArgumentException when no downloader was set.
     */
    private val downloader: OkHttpDownloader = requireNotNull(builder.downloader) { "downloader" }
    private val logger: Logger? = builder.logger
    private val mainHandler = Handler(Looper.getMainLooper())
    private val sequence = AtomicLong()
    private val tasks = ConcurrentHashMap<String, DownloadTask>()
    /**
     * Core and maximum size are equal, so the pool stays at maxConcurrentDownloads threads, and
     * that number must be at least 1. Until that many threads exist, a new task starts at once;
     * after that, tasks wait in the priority queue.
     */
    private val executor = ThreadPoolExecutor(
        builder.maxConcurrentDownloads, builder.maxConcurrentDownloads, 0L, TimeUnit.MILLISECONDS,
        PriorityBlockingQueue<Runnable>()
    )

    fun interface Logger {
        fun log(message: String)
    }

    /**
     * Queues the request and returns its download id. A request whose id is already queued or
     * running is not queued twice.
     */
    fun add(request: DownloadRequest): String {
        val task = DownloadTask(request, sequence.incrementAndGet())
        // putIfAbsent keeps the first task for an id, drops the new one unqueued, and still
        // returns the id. The id is freed when its task ends.
        if (tasks.putIfAbsent(request.downloadId, task) == null) {
            executor.execute(task)
        }
        return request.downloadId
    }

    fun cancel(downloadId: String) {
        tasks[downloadId]?.cancelled = true
    }

    private fun isNetworkAllowed(types: Int): Boolean {
        // A mask of 0 allows any network, and without a context nothing can be checked, so both
        // cases pass.
        if (types == 0 || context == null) return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With only NETWORK_WIFI set, mobile data gives false. No active network, or any type
        // other than Wi-Fi and mobile, is refused.
        @Suppress("DEPRECATION")
        return when (manager.activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_WIFI -> types and DownloadRequest.NETWORK_WIFI != 0
            ConnectivityManager.TYPE_MOBILE -> types and DownloadRequest.NETWORK_MOBILE != 0
            else -> false
        }
    }

    private inner class DownloadTask(
        val request: DownloadRequest,
        val order: Long
    ) : Runnable, Comparable<DownloadTask> {
        @Volatile
        var cancelled = false

        override fun compareTo(other: DownloadTask): Int {
            // The comparison is reversed so a higher priority sorts first. Equal priorities fall
            // back to add order, e.g. order 3 runs before order 7.
            val byPriority = other.request.priority.compareTo(request.priority)
            return if (byPriority != 0) byPriority else order.compareTo(other.order)
        }

        override fun run() {
            val id = request.downloadId
            val file = File(request.destinationFilePath)
            var attempt = 0
            var errorCode = ERROR_IO
            var errorMessage = "Download failed"
            try {
                while (!cancelled) {
                    // Checked before every attempt. A disallowed network fails with ERROR_NETWORK
                    // and is not retried.
                    if (!isNetworkAllowed(request.allowedNetworkTypes)) {
                        errorCode = ERROR_NETWORK
                        errorMessage = "Download not allowed on this network"
                        break
                    }
                    try {
                        if (download(file)) {
                            logger?.log("Download $id finished")
                            post { it.onSuccess(id, file.absolutePath, request.mediaFileData) }
                            return
                        }
                        break
                    } catch (e: HttpError) {
                        errorCode = e.code
                        errorMessage = e.message ?: errorMessage
                        break
                    } catch (e: IOException) {
                        logger?.log("Download $id failed: $e")
                        errorCode = ERROR_IO
                        errorMessage = e.message ?: errorMessage
                        // Retries follow at once with no wait. A retryTime of 2 gives up to three
                        // attempts and two onRetry calls.
                        if (cancelled || attempt >= request.retryTime) break
                        attempt++
                        post { it.onRetry(id) }
                    }
                }
                if (cancelled) {
                    errorCode = ERROR_CANCELLED
                    errorMessage = "Download cancelled"
                }
                // Every path that does not succeed removes the partial or empty file.
                file.delete()
                val code = errorCode
                val message = errorMessage
                post { it.onFailure(id, code, message, request.mediaFileData) }
            } finally {
                tasks.remove(id)
            }
        }

        /**
         * False when cancelled part-way.
         */
        private fun download(file: File): Boolean {
            val started = System.currentTimeMillis()
            downloader.open(request.url, request.connectTimeoutMillis, request.readTimeoutMillis).use { response ->
                if (!response.isSuccessful) {
                    throw HttpError(response.code, "HTTP ${response.code} for ${request.url}")
                }
                val body = response.body ?: throw IOException("Empty response")
                val total = body.contentLength()
                // Milliseconds from opening the request to a successful response with a body,
                // reported through onStart on each attempt.
                val connectedTime = System.currentTimeMillis() - started
                post { it.onStart(request.downloadId, connectedTime) }
                file.parentFile?.mkdirs()
                var written = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var read: Int
                        while (input.read(buffer).also { read = it } != -1) {
                            if (cancelled) return false
                            output.write(buffer, 0, read)
                            written += read
                            // An unknown or zero length gives -1 and posts progress after every
                            // chunk. A known length posts once per whole percent, e.g. 8192 of
                            // 1,000,000 bytes is 0.
                            val percent = if (total > 0) (written * 100 / total).toInt() else -1
                            if (percent != lastPercent || total <= 0) {
                                lastPercent = percent
                                // written keeps changing, so the posted lambda gets its own copy
                                // of the count.
                                val bytes = written
                                post { it.onProgress(request.downloadId, bytes, total, request.mediaFileData) }
                            }
                        }
                    }
                }
                return true
            }
        }

        private fun post(event: (DownloadCallback) -> Unit) {
            val callback = request.downloadCallback ?: return
            mainHandler.post { event(callback) }
        }
    }

    private class HttpError(val code: Int, message: String) : IOException(message)

    class Builder {
        internal var context: Context? = null
        internal var downloader: OkHttpDownloader? = null
        internal var maxConcurrentDownloads = 3
        internal var logger: Logger? = null

        fun context(context: Context) = apply { this.context = context }
        fun downloader(downloader: OkHttpDownloader) = apply { this.downloader = downloader }
        fun maxConcurrentDownloads(max: Int) = apply { maxConcurrentDownloads = max }
        fun logger(logger: Logger) = apply { this.logger = logger }
        fun build() = DownloadManager(this)
    }

    companion object {
        const val ERROR_IO = 1
        const val ERROR_NETWORK = 2
        const val ERROR_CANCELLED = 3
    }
}
