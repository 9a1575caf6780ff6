/*
 * Fixes the id to a thread id, and adds a companion call that hands bulk thread-level invalidation
 * to RMamStateRepo.
 */
package com.evrilor.chatsdk.mam.mamstate

import com.evrilor.chatsdk.messaging.roomdb.RMamStateRepo

class ThreadMamStateBkup(threadId: String) : BaseMamStateBkup(threadId) {
    companion object {
        suspend fun markAllThreadLevelIncomplete() {
            RMamStateRepo.markAllThreadLevelIncomplete()
        }
    }
}
