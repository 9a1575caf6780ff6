/*
 * Loads every missed call and reports the list size to the callback on the main thread, without
 * waiting for delivery.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun getMissedCallCount(callback: ResultCallback<Int>) {
    val count = InboxRepo.getMissedCalls().size
    CoroutineScope(Dispatchers.Main).launch {
        callback.onResult(count)
    }

}
