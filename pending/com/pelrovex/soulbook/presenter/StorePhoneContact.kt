/*
 * Inserts one PhoneContactEntity through the sync repository on a new IO coroutine and returns at
 * once, without waiting for the write.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.insertPhoneContactEntity(contactEntity: PhoneContactEntity) {
    CoroutineScope(Dispatchers.IO).launch {
        ContactsSyncRepository.getRepository().insertPhoneContact(contactEntity)
    }
}
