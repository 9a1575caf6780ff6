/*
 * Looks up one phone contact by id on a new IO-dispatched coroutine and passes the result, which
 * may be null, to the callback.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.getPhoneContactEntity(
    phoneContactId: String, callback: ResultCallback<PhoneContactEntity?>
) {
    // IO
    CoroutineScope(Dispatchers.IO).launch {
        val contacts = ContactsSyncRepository.getRepository().getContactById(phoneContactId)
        // The callback runs in a second coroutine launched on ioScope, not directly inside the
        // lookup coroutine.
        ioScope.launch {
            callback.onResult(contacts)
        }
    }
}
