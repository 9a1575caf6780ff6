/*
 * Coordinates two archive sync services, an FMamService and an RMamService built from the same
 * backup, so that they run one after the other inside a single restartable coroutine. The
 * companion init must run first to supply the callbacks. After that, maybeStopAllAndStart cancels
 * any running work, handles the trigger, restores and initializes both services' state, and starts
 * the F service. When the F service ends it calls endCb, which starts the R service, and the R
 * service's end calls end. The jobs and callbacks live in the companion, so starting any instance
 * cancels work started by another.
 */
package com.evrilor.chatsdk.mam.mamMgrService

import android.util.Log
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.tokenmanager.FirebaseAnalyticsManager
import com.evrilor.chatsdk.api.service.ConnectionService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.exceptions.HybidAlgoException
import com.evrilor.chatsdk.mam.mamService.BaseMamService
import com.evrilor.chatsdk.mam.mamService.FMamService
import com.evrilor.chatsdk.mam.mamService.RMamService
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.mamstate.BaseMamStateBkup
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.XMPPConnStateChangeListener
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.jivesoftware.smack.SmackException

/**
 * Subclasses may override overwriteState to adjust restored state and end to act when the R
 * service finishes.
 */
sealed class BaseMamMgrService(bkup: BaseMamStateBkup){
    private val threadId = bkup.id

    protected val fMamService: FMamService
    protected val rMamService: RMamService

    private val exceptionHandler: CoroutineExceptionHandler

    companion object {
        /**
         * Inner job that runs the trigger, the state update and the F service; ensureActiveCb
         * checks this job.
         */
        private var job: Job? = null
        internal lateinit var runOnExceptionCb: () -> Unit
        /**
         * Outer coroutine that carries the exception handler; it is cancelled and replaced on
         * every start.
         */
        private var parentJob: Job? = null
        private lateinit var markAllFMamIncompleteCb: () -> Unit
        private lateinit var markAllIncompleteCb: suspend () -> Unit

        private val xmppConnStateChangeListener: XMPPConnStateChangeListener =
            XMPPConnStateChangeListener()

        /**
         * Stays false until init has run; maybeStopAllAndStart throws NotInit while it is false,
         * before any lateinit callback could be read.
         */
        private var init = false
        fun init(
            runOnExceptionCb: () -> Unit,
            markAllFMamIncompleteCb: () -> Unit,
            markAllIncompleteCb: suspend () -> Unit
        ) {
            this.runOnExceptionCb = runOnExceptionCb
            this.markAllFMamIncompleteCb = markAllFMamIncompleteCb
            this.markAllIncompleteCb = markAllIncompleteCb

            // Every connection state change reported by the listener marks all F work incomplete.
            xmppConnStateChangeListener.init { logMsg ->
                Logger.logDebug(
                    "mamService XMPP_CONN_LOG: MimConnStateChange - cb called - " + logMsg + " - " + SDKUtils.isXmppConnected()
                )
                markAllFMamIncompleteCb()
            }

            init = true
        }
    }

    init {
        fMamService = FMamService(
            bkup,
            ::ensureActiveCb,
            ::endCb
        )
        rMamService = RMamService(
            bkup,
            ::ensureActiveCb,
            ::endCb
        )

        // NotConnected and NotLoggedIn failures restart the stream. Any other failure is logged,
        // and runOnExceptionCb runs only while XMPP is still connected.
        exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, ex: Throwable) {
                Log.e("mamService exception", ex.toString())
                Log.e("mamService exception", "exception trace: " + ex.stackTraceToString())
                ex.printStackTrace()
                if(ex is SmackException.NotConnectedException || ex is SmackException.NotLoggedInException){
                    FirebaseAnalyticsManager.logEvent("mam_service_xmpp_connection_failed", hashMapOf("exception" to "" + ex.message))
                    SDKManager.getInstance()?.restartStream("mamservice")
                }else{
                    FirebaseUtils.logException(ex, "mamService exception")
                    if(SDKUtils.isXmppConnected()){
                        runOnExceptionCb()
                    }
                }

            }
        }
    }

    /**
     * Hook for subclasses, called while updating state after both services
     * have been loaded from backup and before they are initialized.
     */
    protected open suspend fun overwriteState() {}

    /**
     * Passed to both services so they can stop cooperatively. It throws CancellationException once
     * job is cancelled, and does nothing while job is null.
     */
    private fun ensureActiveCb() = job?.ensureActive()

    /**
     * Chains the services: finishing F starts R (or ends it), and finishing R calls end.
     */
    private suspend fun endCb(mamService: BaseMamService) {
        if (mamService is FMamService) {
            rMamService.startElseEndMam()
        } else {
            end()
        }
    }

    private suspend fun processTrigger(mamTrigger: MamTriggers) {
        val tid = threadId
        Log.d("mamservice", "process trigger: $mamTrigger, threadId: $tid")
        when (mamTrigger) {
            MamTriggers.INBOX_DETAILS, MamTriggers.EXCEPTION -> {
                markAllFMamIncompleteCb()
            }

            MamTriggers.PULL_TO_REFRESH -> {
                FirebaseAnalyticsManager.logEvent("mam_service_pull_to_refresh", hashMapOf("thread_id" to threadId))
                markAllIncompleteCb()
            }

            else -> {
            }
        }
    }


    /**
     * Cancels both the outer and inner jobs without waiting for them.
     */
    protected fun cancel() {
        parentJob?.cancel()
        job?.cancel()
    }

    fun maybeStopAllAndStart(mamTrigger: MamTriggers) {
        if (!init) {
            throw HybidAlgoException.NotInit()
        }

        // If no connection timestamp is set yet, the call does nothing.
        ConnectionService.connTsMs?.let { tsMs ->
            stopAllAndStart(tsMs, mamTrigger)
        }
    }

    private fun stopAllAndStart(timestampInMills: Long, mamTrigger: MamTriggers) {
        Log.d("mamservice stopAndStart", "stopAndStart called with ${Date(timestampInMills)}")

        // Cancelling the old parent also cancels its child job. The new parent then waits in
        // cancelAndJoin until that job has fully stopped, so two runs never overlap.
        parentJob?.cancel()
        parentJob = CoroutineScope(Dispatchers.Default).launch(exceptionHandler) {
            job?.cancelAndJoin()

            job = launch {
                processTrigger(mamTrigger)
                updateState(timestampInMills)
                fMamService.startElseEndMam()
            }

            // Only a cancelled run logs both services' states; normal completion and other
            // failures log nothing here.
            job?.invokeOnCompletion { cancelledException ->
                if (cancelledException is CancellationException) {
                    Log.d("mamservice cancelled", fMamService.stateToString())
                    Log.d("mamservice cancelled", rMamService.stateToString())
                }
            }
        }
    }

    /**
     * Order matters: backups are loaded first and overwriteState may change them. initIfNull then
     * fills only the state still missing, using the connection timestamp.
     */
    private suspend fun updateState(timestampInMillis: Long) {
        rMamService.loadFromBkupIfNull()
        fMamService.loadFromBkupIfNull()
        overwriteState()

        rMamService.initIfNull(timestampInMillis)
        fMamService.initIfNull(timestampInMillis)
    }

    /**
     * Default does nothing when the R service finishes.
     */
    protected open fun end() {

    }
}
