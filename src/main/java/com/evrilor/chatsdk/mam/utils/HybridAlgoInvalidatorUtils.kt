/*
 * Invalidates stored archive state in both the thread manager service and the global one.
 * markAllIncomplete marks FMAM state before RMAM state. The RMAM step is private, so it can be
 * reached only through markAllIncomplete.
 */
package com.evrilor.chatsdk.mam.utils

import com.evrilor.chatsdk.mam.mamMgrService.GlobalMamMgrService
import com.evrilor.chatsdk.mam.mamMgrService.ThreadMamMgrService

class HybridAlgoInvalidatorUtils {
    companion object {
        private suspend fun markAllRMAMIncomplete() {
            ThreadMamMgrService.markAllRMAMIncomplete()
            GlobalMamMgrService.instance.markRMAMIncomplete()
        }

        fun markAllFMAMIncomplete() {
            ThreadMamMgrService.markAllFMAMIncomplete()
            GlobalMamMgrService.instance.markFMAMIncomplete()
        }

        suspend fun markAllIncomplete() {
            markAllFMAMIncomplete()
            markAllRMAMIncomplete()
        }
    }
}
