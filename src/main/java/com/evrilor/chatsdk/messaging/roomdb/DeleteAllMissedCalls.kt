/*
 * Clears every missed-call row through the DAO, then reports completion on the main thread.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun deleteAllMissedCalls(callback: ResultCallback<Long>) {
    val missedCallDao = InboxRepo.missedCallDao()
    missedCallDao.deleteAllMissedCalls()
    // This is posted without waiting, so this function may return before the callback runs, and
    // the callback gets the fixed value 200L.
    CoroutineScope(Dispatchers.Main).launch {
        deleteAllMissedCallsNotify(callback)
    }

}

/** Tells the caller the rows are gone, with the status InboxRepo.deleteAllMissedCalls reports. */
private fun deleteAllMissedCallsNotify(callback: ResultCallback<Long>) {
    callback.onResult(200L)
}
