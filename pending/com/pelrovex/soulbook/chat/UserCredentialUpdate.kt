package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.ContactEntity

/**
 * METHOD: userCredentialUpdate
 *
 * PURPOSE:
 * Updates the contact's last seen time and refreshes the thread entry
 * in the chat thread detail view after a contact update.
 *
 * FLOW LOGIC:
 * 1. SAFETY CHECK: Returns early if the fragment has no activity
 * 2. LAST SEEN UPDATE: Sets lastSeenTime from the contact's updatedAt (0 if no contact)
 * 3. THREAD UPDATE: Calls updateThreadEntry with threadPhoto (or "") and lastActivityTime
 */
fun ThreadDetailFragment.userCredentialUpdate(contact: ContactEntity?) {
    // SAFETY CHECK: Fragment is not attached to an activity, cannot update UI
    if (activity == null) {
        // Without an attached activity nothing is changed, including lastSeenTime.
        return
    }

    // LAST SEEN UPDATE: Use the contact's last updated timestamp
    lastSeenTime = contact?.updatedAt ?: 0L

    // THREAD UPDATE
    val contactPhoto = threadPhoto ?: ""    // Current photo or empty string as fallback
    // A null threadPhoto becomes an empty string so updateThreadEntry never receives null.
    updateThreadEntry(contactPhoto, lastActivityTime)
}
