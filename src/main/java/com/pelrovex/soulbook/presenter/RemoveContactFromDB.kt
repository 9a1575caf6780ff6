/*
 * Removes contacts through ContactsSyncRepository one batch at a time, calling the callback after
 * each batch, so an empty list never calls it.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.pelrovex.soulbook.contact.ContactsSyncRepository

class RemoveContactFromDB(
    private val lists: List<List<Long>>,
    private val callback: ResultCallback<Unit?>
) {
    suspend fun process() {

        lists.forEach {
            val contactApi = ContactsSyncRepository.get()

            contactApi.removeContacts(it)
            callback.onResult(Unit)
        }
    }

}
