/*
 * Manages MAM for one chat thread at a time: the companion keeps a single live manager and
 * replaces it when a different thread id arrives. overwriteState pulls the global manager's values
 * and pending flags into this thread's state, and end notifies an optional listener, then restarts
 * the global manager.
 */
package com.evrilor.chatsdk.mam.mamMgrService

import android.util.Log
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.mamstate.ThreadMamStateBkup
import com.evrilor.chatsdk.mam.utils.Utils

class ThreadMamMgrService(threadId: String) :
    BaseMamMgrService(ThreadMamStateBkup(threadId)) {
    /**
     * The listener lives in the companion, so it is shared by every thread manager; the global
     * restart runs even when no listener is registered.
     */
    override fun end() {
        super.end()
        Log.d("mamservice", "Thread Mam is complete")
        if (threadMamEndListener != null) {
            threadMamEndListener!!.threadMamEndCb()
        } else Log.d("mamservice", "threadMamEndListener is missing")
        GlobalMamMgrService.instance.maybeStopAllAndStart(MamTriggers.THREAD_MAM_COMPLETE)
    }

    // Merges the global MAM state into this thread's state
    override suspend fun overwriteState() {
        // A KProperty0 is also a no-argument function, so these casts call it to read the global
        // property's current value.
        rMamService.setTrValue(
            Utils.minOf(rMamService.tr, (GlobalMamMgrService.instance.getTr as () -> Long?)())
        )

        fMamService.setTfValue(
            Utils.maxOf(fMamService.tf, (GlobalMamMgrService.instance.getTf as () -> Long?)())
        )

        // The r side is only ever marked complete here, never reset, while the f flag is set
        // either way to match the global one.
        if (!(GlobalMamMgrService.instance.isRMamPending as () -> Boolean)()) {
            rMamService.markComplete()
        }
        fMamService.setComplete(!(GlobalMamMgrService.instance.isFMamPending as () -> Boolean)())
    }

    companion object {
        private var instance: Instance? = null
        private var threadMamEndListener: IThreadMamEndListener? = null

        /**
         * On first use instance is null, so the id check differs, the stop does nothing and a new
         * manager is built; a changed id cancels the old manager first.
         */
        private fun getInstance(threadId: String): ThreadMamMgrService {
            if (threadId != instance?.threadId) {
                triggerStop()
                instance = Instance(threadId, ThreadMamMgrService(threadId))
            }
            return instance!!.threadMamMgr
        }

        fun markAllFMAMIncomplete(): Unit? =
            instance?.threadMamMgr?.fMamService?.markIncomplete()

        suspend fun markAllRMAMIncomplete() {
            instance?.threadMamMgr?.rMamService?.markIncomplete()
            ThreadMamStateBkup.markAllThreadLevelIncomplete()
        }

        fun maybeStopAllAndStart(threadId: String, mamTrigger: MamTriggers) {
            Log.d("thread mamservice", threadId)
            getInstance(threadId).maybeStopAllAndStart(mamTrigger)
        }

        fun registerThreadMamEndListenerOverwrite(threadMamEndListener: IThreadMamEndListener) {
            Log.d("mamservice", "ThreadMamEndListener registered")
            this.threadMamEndListener = threadMamEndListener
        }

        fun triggerStop(): Unit? = instance?.threadMamMgr?.cancel()


        fun unregisterThreadMamEndListener(threadMamEndListener: IThreadMamEndListener) {
            // Only the listener currently registered can clear the slot; any other listener leaves
            // it unchanged.
            if (threadMamEndListener == this.threadMamEndListener) {
                Log.d("mamservice", "threadMamEndListeners unregistered")
                this.threadMamEndListener = null
            } else Log.d("mamservice", "threadMamEndListeners unregister skip")
        }

        private class Instance(val threadId: String, val threadMamMgr: ThreadMamMgrService)
    }
}
