/*
 * Scrolls the message list to a message looked up by id and, if asked, flashes that row's
 * background. The message is fetched from MessageRepo in the caller's context, then located in
 * pendingMessages on the main thread. The list scrolls there, and a one-second colour animation
 * runs whose frames updateHighlightColor paints onto the row.
 */
package com.pelrovex.soulbook.chat

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun ThreadDetailFragment.highlightParentMessage(messageId: String?, shouldHighLight: Boolean, highlightColor: Int) {
    delay(100)
    // A null id gives null here, and the function then does nothing.
    val parentMessageData =
      if (messageId != null) {
        MessageRepo.getMessageById(messageId)
      } else {
        null
      }

    parentMessageData?.let {
        lifecycleScope.launch(Dispatchers.Main) {
            // indexOf matches by equals, so the repository copy must compare equal to the list
            // entry; -1 means the message is not in the list, and nothing happens.
            val position = pendingMessages.indexOf(it)
            if (position != -1) {
                // The adapter is given pendingMessages as is, so its index is the adapter row.
                binding.messageList.scrollToPosition(position)
                if (shouldHighLight) {
                    // Fade the row background from the highlight colour to transparent
                    val endColor = resources.getColor(android.R.color.transparent)
                    val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), highlightColor, endColor).apply {
                        duration = 1000
                        addUpdateListener {
                            updateHighlightColor(this@highlightParentMessage, position, it)
                        }
                    }
                    colorAnimation.start()

                }
            }
        }
    }
  }

private fun updateHighlightColor(
  fragment: ThreadDetailFragment,
  position: Int,
  animator: ValueAnimator,
) {
  // findViewByPosition returns null when the row is not laid out, so that frame is skipped.
  val viewHolder =
    fragment.binding.messageList.linearLayoutManager.findViewByPosition(position)
  // ArgbEvaluator yields Int colours; alpha falls linearly, so at 500 ms an opaque highlight is
  // about half transparent.
  viewHolder?.setBackgroundColor(animator.animatedValue as Int)
}
