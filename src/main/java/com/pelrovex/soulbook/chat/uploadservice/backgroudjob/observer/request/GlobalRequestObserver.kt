/*
 * Keeps every created observer in a static list. When an upload ends, each observer's delegate is
 * told, with that observer's application as the context.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.observer.request

import android.app.Application
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observes every upload of the app for as long as the process lives; creating it registers it.
 */
class GlobalRequestObserver(
    private val application: Application,
    private val delegate: RequestObserverDelegate
) {
    init {
        observers.add(this)
    }

    companion object {
        private val observers = CopyOnWriteArrayList<GlobalRequestObserver>()

        internal fun notifyCompleted(uploadInfo: UploadInfo) {
            // Runs on the upload's worker thread, not the main thread. The copy-on-write list lets
            // observers register during a pass.
            observers.forEach { it.delegate.onCompleted(it.application, uploadInfo) }
        }
    }
}
