/*
 * Chooses whether an archive fetch runs through the per-thread manager service or the global one,
 * based on the most recently supplied thread id. Loading the companion registers three callbacks
 * with BaseMamMgrService. The first reruns the current target, tagged as an exception trigger. The
 * second invalidates FMAM state only, and the third invalidates everything.
 */
package com.evrilor.chatsdk.mam.runner

import android.util.Log
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.mam.mamMgrService.BaseMamMgrService
import com.evrilor.chatsdk.mam.mamMgrService.GlobalMamMgrService
import com.evrilor.chatsdk.mam.mamMgrService.ThreadMamMgrService
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.utils.HybridAlgoInvalidatorUtils

class HybridAlgoRunner {
    companion object {
        /**
         * Sentinel for no active thread. A null thread id never resets it, so switching back to
         * the global service requires passing "GLOBAL" explicitly.
         */
        private var activeThreadId = "GLOBAL"

        init {
            BaseMamMgrService.init({ maybeRun(null, MamTriggers.EXCEPTION) },
                { HybridAlgoInvalidatorUtils.markAllFMAMIncomplete() },
                { HybridAlgoInvalidatorUtils.markAllIncomplete() })
        }

        fun registerThreadMamEndListenerOverwrite(threadMamEndListener: IThreadMamEndListener) {
            ThreadMamMgrService.registerThreadMamEndListenerOverwrite(threadMamEndListener)
        }

        fun unregisterThreadMamEndListener(threadMamEndListener: IThreadMamEndListener) {
            ThreadMamMgrService.unregisterThreadMamEndListener(threadMamEndListener)
        }

        fun maybeRun(threadId: String?, mamTrigger: MamTriggers) {
            // Example: maybeRun("t1", x) followed by maybeRun(null, y) starts the thread service
            // for t1 both times.
            activeThreadId = threadId ?: activeThreadId
            Log.d("mamservice", "Hybrid called by trigger: $mamTrigger, threadId: $threadId")
            if (activeThreadId != "GLOBAL")
                ThreadMamMgrService.maybeStopAllAndStart(activeThreadId, mamTrigger)
            else
                GlobalMamMgrService.instance.maybeStopAllAndStart(mamTrigger)
        }

        fun stopAll() {
            ThreadMamMgrService.triggerStop()
            GlobalMamMgrService.instance.triggerStop()
        }
    }
}
