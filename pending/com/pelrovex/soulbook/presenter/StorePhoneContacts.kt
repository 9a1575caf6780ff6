/*
 * Inserts a whole list of PhoneContactEntity rows in one repository call on a new IO coroutine;
 * the function returns before the insert finishes.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ContactSyncPresenter.insertPhoneContactList(contactEntityList: List<PhoneContactEntity>) {
    CoroutineScope(Dispatchers.IO).launch {
        ContactsSyncRepository.getRepository().insertPhoneContacts(contactEntityList)
    }
}
