/*
 * Stores one ContactEntity through ContactRepo on a new IO coroutine; the caller gets no result or
 * completion signal.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.insertContact(contactEntity: ContactEntity) {
    CoroutineScope(Dispatchers.IO).launch {
        ContactRepo.getInstance().insertContact(contactEntity)
    }
}
