package com.evrilor.chatsdk.mam.mamMgrService

import com.evrilor.chatsdk.mam.mamstate.GlobalMamStateBkup
import kotlin.reflect.KFunction

class GlobalMamMgrService : BaseMamMgrService(GlobalMamStateBkup()) {
    /**
     * Bound references to the R and F services resolved when this object is constructed; thread
     * managers cast them to plain functions to read the global values.
     */
    val getTr: KFunction<Long?> = getRMamService()::getTr
    val getTf: KFunction<Long?> = getFMamService()::getTf

    val isRMamPending: KFunction<Boolean> = getRMamService()::isPending
    val isFMamPending: KFunction<Boolean> = getFMamService()::isPending

    fun markFMAMIncomplete() {
        getFMamService().markIncomplete()
    }

    suspend fun markRMAMIncomplete() {
        getRMamService().markIncomplete()
    }

    fun triggerStop() {
        cancel()
    }

    companion object {
        /**
         * Single shared manager created with the companion object; thread managers read its state
         * and restart it.
         */
        val instance = GlobalMamMgrService()
    }
}
