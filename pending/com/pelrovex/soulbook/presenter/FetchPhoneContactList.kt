/*
 * Fetches phone contacts for a date and offset on a new IO-dispatched coroutine, then passes the
 * list to the callback through ioScope.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.getPhoneContactList(
    date: String, offSet: Int, callback: ResultCallback<List<PhoneContactEntity>>
) {
    // IO
    CoroutineScope(Dispatchers.IO).launch {
        // Both date and offSet go unchanged to fetchContactList, which decides how they filter or
        // page the rows.
        val contacts = ContactsSyncRepository.getRepository().fetchContactList(date, offSet)
        ioScope.launch {
            callback.onResult(contacts)
        }
    }
}
