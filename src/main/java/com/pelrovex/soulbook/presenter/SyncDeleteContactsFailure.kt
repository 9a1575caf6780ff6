/*
 * Reports a failed delete sync through onFailure with a null first argument, a mutable copy of the
 * contacts, the count and the exception.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity

class SyncDeleteContactsFailure(
        private val callback: ContactSyncPresenter.CallBack,
        private val contacts: List<PhoneContactEntity>,
        private val count: Int,
        private val exception: Exception
) {
    suspend fun process() {
        callback.onFailure(null, contacts.toMutableList(), count, exception)

    }
}
