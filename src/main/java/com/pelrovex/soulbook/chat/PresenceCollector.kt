/*
 * Forwards each presence value emitted by a flow to the fragment's handleTypingPresence, after
 * logging a debug line for it.
 */
package com.pelrovex.soulbook.chat

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import kotlinx.coroutines.flow.FlowCollector

class PresenceCollector(
    private val fragment: ThreadDetailFragment
) : FlowCollector<UserPresence> {
    override suspend fun emit(value: UserPresence) {
        collectPresence(value)
    }

    private suspend fun collectPresence(it: UserPresence) {
        Logger.debugTagged("collect typing", " flow testing")
        fragment.handleTypingPresence(it)
    }
}
