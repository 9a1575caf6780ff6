/*
 * Runs one message-archive sync pass in one direction, for either a single thread or the global
 * state, by paging through XMPP archive results. startElseEndMam ends at once when nothing is
 * pending, or else calls runMam. runMam fetches the first page from the checkpoint, stores each
 * page's forwarded messages through MamHelper and moves the checkpoint, repeating until the query
 * reports complete. Subclasses own the checkpoint and its backup. endMam marks completion, logs an
 * analytics event unless told to skip it, then hands this service to endCb.
 */
package com.evrilor.chatsdk.mam.mamService

import android.util.Log
import com.dorvavio.tokenmanager.FirebaseAnalyticsManager
import com.evrilor.chatsdk.mam.MamHelper
import com.evrilor.chatsdk.mam.mamstate.BaseMamStateBkup
import com.evrilor.chatsdk.mam.utils.XmppQueryBuildUtils
import java.util.Date
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.jivesoftware.smackx.mam.MamManager

sealed class BaseMamService(private val dir: XmppQueryBuildUtils.Dir, protected val mamStateBkup: BaseMamStateBkup, private val ensureActiveCb: () -> Unit, private val endCb: suspend (BaseMamService) -> Unit) {

    abstract val isPending: Boolean

    private val className = this::class.simpleName

    protected abstract val checkpoint: Long?

    protected abstract fun checkpointState(value: Long)

    /**
     * Uses only the delay stamp of the first forwarded item; an empty page leaves the checkpoint
     * unchanged.
     */
    private fun checkpointState(mamQry: MamManager.MamQuery) {
        val forwarded = mamQry.page.forwarded
        forwarded.firstOrNull()?.also { frwrd ->
            checkpointState(frwrd.delayInformation.stamp.time)

            Log.d("$className-checkpoint", "${stateToString()} size: ${forwarded.size}")
        }
    }

    abstract suspend fun loadFromBkup()

    protected abstract fun markStateAsIncomplete()

    abstract fun markComplete()

    abstract fun initIfNull(dateLong: Long)

    /**
     * Skips reloading the backup once a checkpoint is held in memory.
     */
    suspend fun loadFromBkupIfNull() {
        if (checkpoint == null) {
            loadFromBkup()
        }
    }

    protected abstract fun bkupState()

    /**
     * skipLog is true only on the path where nothing was pending, so that path sends no end event.
     */
    private suspend fun endMam(skipLog: Boolean = false) {
        markComplete()

        Log.d("$className ending", stateToString())

        if (!skipLog) {
            logFirebaseEvent("mam_service_end")
        }

        endCb(this@BaseMamService)
    }

    protected suspend fun getMamQryWithFirstPage(checkpointParam: Long): MamManager.MamQuery {

        // Only a thread-specific state passes its id; the global state queries without one.
        val id = if (mamStateBkup.id != "GLOBAL") mamStateBkup.id else null
        id?.let { Log.d("$className set to thread", it) }

        return XmppQueryBuildUtils.getMamQryWithFirstPage(dir, checkpointParam, id)
    }

    protected suspend fun loadNextPage(mamQry: MamManager.MamQuery) {
        XmppQueryBuildUtils.loadNextPage(dir, mamQry, "$className exception-xmpp")
    }

    private fun getCheckpointDate(): Date? = checkpoint?.let { Date(it) }

    /**
     * The block runs to completion even if the caller is cancelled; ensureActiveCb runs
     * afterwards, so cancellation is noticed only between pages and never partway through a store.
     */
    private suspend fun <R> nonCancellableWrapper(block: suspend () -> R): R {
        val result = withContext(NonCancellable) {
            block()
        }
        ensureActiveCb()
        return result
    }

    protected open suspend fun runMam() {
        Log.d("$className started", stateToString())

        lateinit var mamQry: MamManager.MamQuery
        nonCancellableWrapper {
            // checkpoint must be non-null here, so loadFromBkupIfNull or initIfNull has to set it
            // before runMam runs; otherwise this throws.
            mamQry = getMamQryWithFirstPage(checkpoint!!)

            storeMsgAndMarkerAndProcessElymInst(mamQry)

            checkpointState(mamQry)
        }

        // Each iteration loads the next page into the same query object, and the loop stops only
        // when the query reports itself complete.
        while (!mamQry.isComplete) {
            nonCancellableWrapper {
                loadNextPage(mamQry)

                storeMsgAndMarkerAndProcessElymInst(mamQry)

                checkpointState(mamQry)
            }
        }

        endMam()
    }

    protected suspend fun storeMsgAndMarkerAndProcessElymInst(mamQry: MamManager.MamQuery) {
        // Empty pages are skipped; the boolean tells the helper whether this pass runs in the
        // FORWARD direction.
        mamQry.page.forwarded.takeIf { it.isNotEmpty() }?.also { forwardedList ->
            MamHelper.getInstance().storeMsgAndMarkerAndProcessElymInst(forwardedList, dir == XmppQueryBuildUtils.Dir.FORWARD)

            Log.d("$className-store", "${stateToString()} size: ${forwardedList.size}")
        }
    }

    suspend fun startElseEndMam() {
        if (!isPending) {
            Log.d("$className skip", stateToString())

            endMam(skipLog = true)

            return
        }

        runMam()
    }

    abstract fun stateToString(): String

    private fun logFirebaseEvent(event: String) {
        FirebaseAnalyticsManager.logEvent(
            event,
            hashMapOf("thread_id" to mamStateBkup.id, "log" to stateToString(), "service" to "$className", "checkpoint_date" to "${getCheckpointDate()}", "checkpoint" to "${checkpoint}", "complete" to "${isPending.not()}")
        )
    }
}
