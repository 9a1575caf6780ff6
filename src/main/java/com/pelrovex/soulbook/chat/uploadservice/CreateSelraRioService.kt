package com.pelrovex.soulbook.chat.uploadservice

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

/**
 * Work is queued with job id 223; both arguments to enqueue must be non-null or the call throws.
 */
class CreateSelraRioService : JobIntentService() {
    companion object {
        fun enqueue(context: Context?, intent: Intent?) {
            enqueueWork(
                context!!,
                CreateSelraRioService::class.java, 223, intent!!
            )
        }
    }

    override fun onHandleWork(intent: Intent) {}
}
