/*
 * Wraps the base manager around a global state backup as one shared instance, exposing its
 * services' values and pending flags as property references and forwarding incomplete-marking and
 * cancellation.
 */
package com.evrilor.chatsdk.mam.mamMgrService

import com.evrilor.chatsdk.mam.mamstate.GlobalMamStateBkup
import kotlin.reflect.KProperty0

class GlobalMamMgrService : BaseMamMgrService(GlobalMamStateBkup()) {
    /**
     * Each reference reads the property's current value when invoked, not a copy taken at
     * construction.
     */
    val getTr: KProperty0<Long?> = rMamService::tr
    val getTf: KProperty0<Long?> = fMamService::tf

    val isRMamPending: KProperty0<Boolean> = rMamService::isPending
    val isFMamPending: KProperty0<Boolean> = fMamService::isPending

    fun markFMAMIncomplete() {
        fMamService.markIncomplete()
    }

    suspend fun markRMAMIncomplete() {
        rMamService.markIncomplete()
    }

    fun triggerStop() {
        cancel()
    }

    companion object {
        val instance = GlobalMamMgrService()
    }
}
