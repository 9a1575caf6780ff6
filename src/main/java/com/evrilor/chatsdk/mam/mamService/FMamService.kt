/*
 * Holds a forward archive-sync checkpoint, tf, for one stored state id and writes it through the
 * backup store on every change. The completed flag is kept only in memory and is not part of the
 * saved entity. So a new instance stays pending until markComplete runs for the "GLOBAL" id.
 */
package com.evrilor.chatsdk.mam.mamService

import com.evrilor.chatsdk.mam.mamstate.BaseMamStateBkup
import com.evrilor.chatsdk.mam.utils.XmppQueryBuildUtils
import com.evrilor.chatsdk.messaging.roomdb.FMamStateEntity

class FMamService(
    mamStateBkup: BaseMamStateBkup,
    ensureActiveCb: () -> Unit,
    endCb: suspend (BaseMamService) -> Unit
) : BaseMamService(
    XmppQueryBuildUtils.Dir.FORWARD,
    mamStateBkup,
    ensureActiveCb,
    endCb
) {
    /**
     * The custom setter upserts the whole entity on every write, including null writes made
     * through setTfValue.
     */
    var tf: Long? = null
        private set(value) {
            field = value
            bkupState()
        }

    private var completed = false

    private fun currState() = FMamStateEntity(
        id = mamStateBkup.id,
        tf = tf
    )

    private fun loadStateToVars(state: FMamStateEntity) {
        tf = state.tf
    }


    override fun initIfNull(mamUntil: Long) {
        // An existing checkpoint wins: tf 500 with mamUntil 900 stays 500, and only a null tf
        // becomes 900.
        tf = tf ?: mamUntil
    }

    override val checkpoint: Long?
        get() = tf
    
    override suspend fun loadFromBkup() {
        // The current in-memory state is the default to create if nothing is stored. The stored
        // result is then copied into tf, which upserts again.
        val state = mamStateBkup.getElseCreate(currState())
        loadStateToVars(state)
    }

    override fun bkupState(){
        mamStateBkup.upsert(
            currState()
        )
    }

    override fun checkpointState(latest: Long) {
        setTfValue(latest)
    }

    // Only the global forward state can be marked complete
    override fun markComplete() {
        // For any other id, the instance stays pending for its whole lifetime.
        if( mamStateBkup.id == "GLOBAL") {
            setComplete(true)
        }
    }

    override fun markStateAsIncomplete(){
        setComplete(value = false)
    }

    fun setTfValue(value: Long?) {
        this.tf = value
    }

    override fun stateToString() = "(completed: $completed) - ${currState()}"

    override val isPending: Boolean
        get() = completed.not()

    fun setComplete(value: Boolean) {
        this.completed = value
    }

    fun markIncomplete() {
        markStateAsIncomplete()
    }
}
