/*
 * Wraps the fragment's handleCameraResult as a plain (ActivityResult) -> Unit function for use as
 * a result callback.
 */
package com.pelrovex.soulbook.chat

import androidx.activity.result.ActivityResult

internal class CameraResultHandler(private val fragment: ThreadDetailFragment) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.handleCameraResult(result)
    }
}
