/*
 * Downloads a drawable from the given URL in the caller's coroutine context, then applies it to
 * the fragment on the main thread.
 */
package com.pelrovex.soulbook.chat

import androidx.lifecycle.lifecycleScope
import com.pelrovex.soulbook.chat.service.ChatBackgroundUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun ThreadDetailFragment.downloadAndSetBackground(backgroundUrl: String) {
    val drawableImage = ChatBackgroundUtils().downloadDrawable(backgroundUrl)
    // The UI update goes through lifecycleScope, so it runs on Main and is cancelled with the
    // fragment's lifecycle.
    lifecycleScope.launch(Dispatchers.Main) {
        drawableImage.let {
            setDrawableImage(drawableImage)
        }
    }
  }
