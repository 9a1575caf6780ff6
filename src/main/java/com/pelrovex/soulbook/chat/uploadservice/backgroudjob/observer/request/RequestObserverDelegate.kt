/*
 * Receives upload endings. GlobalRequestObserver calls onCompleted from the upload's worker
 * thread, with the application as context.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.observer.request

import android.content.Context
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo

interface RequestObserverDelegate {
    /**
     * Called once an upload has ended, whether it succeeded, failed or was cancelled.
     */
    fun onCompleted(context: Context, uploadInfo: UploadInfo)

    /**
     * Called when an upload ends while this observer is not registered.
     */
    fun onCompletedWhileNotObserving()
}
