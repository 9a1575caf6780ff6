/*
 * Wraps the fragment's processReceivedMedia as a plain (ActivityResult) -> Unit function for use
 * as a result callback.
 */
package com.pelrovex.soulbook.chat

import androidx.activity.result.ActivityResult

internal class GalleryResultHandler(private val fragment: ThreadDetailFragment) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.processReceivedMedia(result)
    }
}
