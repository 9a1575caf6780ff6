/*
 * Queries users from a date on a new IO-dispatched coroutine and passes the list, which may be
 * null, to the callback.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

fun ContactSyncPresenter.getDorvavioUsersFromDate(callback: ResultCallback<List<PhoneContactEntity>?>, date: Date?, fvoritesCheckInt:Int) {
    // IO
    CoroutineScope(Dispatchers.IO).launch {
        val contacts = ContactsSyncRepository.getRepository().getUsersFromDate(date,fvoritesCheckInt)
        // Unlike the other fetch helpers, the callback is called directly in the IO coroutine
        // rather than through ioScope.
        callback.onResult(contacts)
    }
}
