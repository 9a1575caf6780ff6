/*
 * Looks up one inbox thread's detail synchronously, then delivers it to the callback on the main
 * thread, possibly as null.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun getInboxEntity(threadId: String, callback: ResultCallback<InboxEntity?>) {
    val inboxDetail = InboxRepo.getInboxDetail(threadId)
    CoroutineScope(Dispatchers.Main).launch {
        callback.onResult(inboxDetail)
    }
}
