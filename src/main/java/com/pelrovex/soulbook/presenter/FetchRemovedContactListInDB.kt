/*
 * Gathers the removed phone contacts for a list of ids by querying the repository in batches on an
 * IO coroutine, appends each batch to the caller's list, then reports that same list to the
 * callback.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.getRemovedContactListInDB(contactIdList : List<Long>,allContactData : ArrayList<PhoneContactEntity>,
                                                   callback: ResultCallback<List<PhoneContactEntity>>)
{
    // IO
    CoroutineScope(Dispatchers.IO).launch {
        // Query the ids in batches
        val chunkSize = 900
        // For example, 2,000 ids become chunks of 900, 900 and 200; an empty id list gives no
        // chunks, so the callback gets allContactData unchanged.
        val chunks = contactIdList.chunked(chunkSize)

        for (chunk in chunks) {
            // A null batch result counts as empty, so the loop keeps going.
            val partialIds = ContactsSyncRepository.get().getRemovedContacts(chunk) ?: emptyList()
            // Results are appended to the passed-in list, so any entries it already held stay in
            // front.
            allContactData.addAll(partialIds)
        }

        getIoScope().launch {
            callback.onResult(allContactData)
        }
    }
}
