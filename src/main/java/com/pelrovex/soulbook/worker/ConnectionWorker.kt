/*
 * WorkManager job that marks the chat SDK's network as online, flags chat as requested on the
 * application, then starts the XMPP connection. Any exception is only logged.
 */
package com.pelrovex.soulbook.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.pelrovex.soulbook.SoulBookApplication

class ConnectionWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object {}
    override fun doWork(): Result {
        try {
            Logger.debug("isConnectedUser --> onAvailable work manager")
            SDKManager.getInstance().isNetworkOnline(true)
            SoulBookApplication.getInstance().setChatRequested(true)
            SoulBookApplication.getInstance().connectXmpp()
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }
        // Success is returned even after an exception, so WorkManager never retries this run.
        return Result.success()
    }
}
