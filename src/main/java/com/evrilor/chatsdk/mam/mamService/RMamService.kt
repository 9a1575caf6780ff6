/*
 * Holds a reverse archive-sync checkpoint, tr, and a completed flag, and persists both through the
 * backup store. Each assignment to either value upserts the full entity. Before running the base
 * fetch, runMam loads stored delete and audio-played markers into the SDK's in-memory maps.
 * markIncomplete resets the flag in memory and in the database.
 */
package com.evrilor.chatsdk.mam.mamService

import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.mamstate.BaseMamStateBkup
import com.evrilor.chatsdk.mam.utils.XmppQueryBuildUtils
import com.evrilor.chatsdk.messaging.roomdb.MarkerRepo
import com.evrilor.chatsdk.messaging.roomdb.RMamStateEntity

class RMamService(
    mamStateBkup: BaseMamStateBkup,
    ensureActiveCb: () -> Unit,
    endCb: suspend (BaseMamService) -> Unit
) : BaseMamService(
    XmppQueryBuildUtils.Dir.REVERSE,
    mamStateBkup,
    ensureActiveCb,
    endCb
) {
    /**
     * Assigning tr or completed upserts the entity with both current values.
     */
    var tr: Long? = null
        private set(value) {
            field = value
            bkupState()
        }

    private var completed = false
        private set(value) {
            field = value
            bkupState()
        }


    private fun currState() = RMamStateEntity(
        id = mamStateBkup.id,
        tr = tr,
        completed = completed
    )

    private fun loadStateToVars(state: RMamStateEntity) {
        // tr is assigned before completed, so the first upsert still carries the old flag until
        // the next line writes again. A null stored flag reads as false.
        tr = state.tr
        completed = state.completed == true
    }

    override fun initIfNull(mamUntil: Long) {
        tr = tr ?: mamUntil
    }

    override val checkpoint: Long?
        get() = tr

    override suspend fun loadFromBkup() {
        val state = mamStateBkup.getElseCreate(currState())
        loadStateToVars(state)
    }

    override fun bkupState(){
        mamStateBkup.upsert(
            currState()
        )
    }

    override fun checkpointState(latest: Long) {
        setTrValue(latest)
    }

    override fun markComplete() {
        completed = true
    }

    override suspend fun runMam() {
        // Load stored delete / audio-played markers into the SDK before fetching the archive
        val messages = MarkerRepo.getMarkerMessages()

        for (message in messages){
            val markerMessage = message
            // The type is lowercased and compared with a lowercased literal, so "Deleted" or
            // "AUDIOPLAYED" also match. Other types are skipped, and nothing is stored while
            // SDKManager.instance is null.
            val type = message.type.lowercase()
            val isDeleteType = type == "deleted".lowercase()
            if(isDeleteType){
                SDKManager.instance?.deleteMessages?.put(markerMessage.id, markerMessage.deletedBy)
                continue
            }
            if(type == "audioPlayed".lowercase())
                SDKManager.instance?.audioPlayedMessages?.put(markerMessage.id, true)
        }

        super.runMam()
    }

    private suspend fun markDbAsIncomplete() {
        mamStateBkup.markRMamIncomplete()
    }

    override fun markStateAsIncomplete(){
        completed = false
    }

    fun setTrValue(value: Long?) {
        this.tr = value
    }

    override fun stateToString() = currState().toString()

    override val isPending: Boolean
        get() = completed.not()

    suspend fun markIncomplete() {
        // The in-memory flag is cleared only once a checkpoint exists, but the store is marked
        // incomplete in every case.
        if( tr != null ) {
            markStateAsIncomplete()
        }
        markDbAsIncomplete()
    }
}
