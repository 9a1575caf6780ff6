/*
 * Holds the process-wide upload settings and the registry that links cancel broadcasts to running
 * uploads. initialize registers a receiver for the package-specific cancel action. Each
 * BinaryUploadRequest keeps its cancel function in runningUploads from start to end. The retry
 * policy, HTTP stack and placeholder processor are mutable properties that every upload reads as
 * it runs.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.RetryPolicyConfig
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.okhttp.OkHttpStack
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.placeholders.DefaultPlaceholdersProcessor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * App-wide settings of the upload service, and the running uploads. [initialize] must run before
 * the first upload so that notifications have their channel and cancel intents reach the uploads.
 */
object UploadServiceConfig {
    const val EXTRA_UPLOAD_ID = "uploadId"
    const val ACTION_CANCEL = ".uploadservice.action.cancel"

    var defaultNotificationChannel: String? = null
        private set

    var isDebug = false
        private set

    @JvmStatic
    var httpStack = OkHttpStack()

    /**
     * The defaults are a 1 s first wait, doubling, capped at 100 s, with 3 retries. That gives
     * waits of 1, 2 and 4 seconds before a failure is final.
     */
    @JvmStatic
    var retryPolicy = RetryPolicyConfig(1, 100, 2, 3)

    @JvmStatic
    var placeholdersProcessor = DefaultPlaceholdersProcessor()

    /**
     * Two threads, so at most two uploads send at once and later ones wait in the executor's
     * queue.
     */
    internal val executor: ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * Cancel actions of the running uploads, by upload id.
     */
    internal val runningUploads = ConcurrentHashMap<String, () -> Unit>()

    @JvmStatic
    fun cancelAction(context: Context): String = context.packageName + ACTION_CANCEL

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        this.isDebug = debug
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // An id with no entry, such as an upload that has already ended, is ignored.
                intent.getStringExtra(EXTRA_UPLOAD_ID)?.let { runningUploads[it]?.invoke() }
            }
        }
        val filter = IntentFilter(cancelAction(context))
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
