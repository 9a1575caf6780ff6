/*
 * Handles upload completion callbacks by writing them to the Android error log under the
 * "RECEIVER" tag, keeping no state.
 */
package com.pelrovex.soulbook.chat.uploadservice

import android.content.Context
import android.util.Log
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadInfo
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.observer.request.RequestObserverDelegate

class GlobalRequestObserverDelegate : RequestObserverDelegate {

    /**
     * Runs when an upload ends with no observer attached; it only logs a fixed line.
     */
    override fun onCompletedWhileNotObserving() {
        Log.e("RECEIVER","Completed while not observing")
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
        Log.e("RECEIVER","Completed: $uploadInfo")
    }

}
