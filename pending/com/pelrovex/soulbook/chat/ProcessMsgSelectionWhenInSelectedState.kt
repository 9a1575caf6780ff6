package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ThreadDetailFragment.processMsgSelectionWhenInSelectedState:
 *
 * Deselects a message while the thread is already in selection mode.
 *
 * FLOW:
 * 1. Marks the message as not selected in MessageRepo
 * 2. Removes the message from selectedMessages by messageId
 * 3. Removes the message's entries from selectionStates, threadStates,
 *    seenMessages and mediaDownloadStates, where present
 * 4. Calls reloadMessages2()
 * 5. On the main thread: leaves selection mode via resetSelection() when no
 *    selected message is left, else updates the selection UI
 */
suspend fun ThreadDetailFragment.processMsgSelectionWhenInSelectedState(contact: MessageAndContact) {
    // STEP 1: DATABASE SELECTION STATE UPDATE
    // false = deselection, contact.message.messageId = specific message to deselect
    MessageRepo.updateThreadLevelMessageSelection(false, contact.message.messageId)

    // STEP 2: Remove message from the selected messages
    selectedMessages.removeIf { it.message.messageId == contact.message.messageId }

    // STEP 3: STATE DATA CLEANUP
    if (selectionStates.get(contact.message.messageId) != null) {
        // Each map is keyed by messageId; removal is guarded by a presence check, so a message
        // missing from a map is left untouched.
        selectionStates.remove(contact.message.messageId)
    }
    if (threadStates.get(contact.message.messageId) != null) {
        threadStates.remove(contact.message.messageId)
    }
    if (seenMessages.get(contact.message.messageId) != null) {
        seenMessages.remove(contact.message.messageId)
    }
    if (mediaDownloadStates.get(contact.message.messageId) != null) {
        mediaDownloadStates.remove(contact.message.messageId)
    }

    // STEP 4: Reload messages
    reloadMessages2()

    // STEP 5: MAIN THREAD SELECTION STATE EVALUATION
    withContext(Dispatchers.Main) {
        // Checked on Main after reloadMessages2, so the count reflects the removal made above;
        // zero ends selection mode entirely.
        if (selectedMessages.size == 0) {
            // No messages remain selected: exit selection mode
            resetSelection()
        } else {
            // Other messages still selected: stay in selection mode
            updateSelectionUi()
        }
    }
}
