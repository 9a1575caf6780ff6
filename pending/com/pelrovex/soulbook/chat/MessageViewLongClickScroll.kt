package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

/**
 * ThreadDetailFragment.messageViewLongClickScroll:
 *
 * Handles a long press on a message item in the chat thread.
 *
 * FLOW:
 * - Selects the pressed message via selectMessageFor()
 * - If the message text is longer than 600 characters, looks up the message's
 *   position in pendingMessages and scrolls the RecyclerView to it
 * - Shorter messages do not trigger any scrolling
 */
fun ThreadDetailFragment.messageViewLongClickScroll(contact: MessageAndContact){
    // Selection runs for every long press, whatever the text length; only the scroll below depends
    // on length.
    selectMessageFor(contact)

    contact.getMessage().message?.let {
        // A null message text skips the scroll; exactly 600 characters does not scroll either.
        if (it.length > 600) {
            // Find the position of the selected message in the pending messages list
            val position = pendingMessages.indexOf(contact)

            // Scroll RecyclerView to the long message
            binding.recyclerView.scrollToPosition(position)
        }
    }
}
