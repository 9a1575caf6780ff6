/*
 * Publishes contact-sync state through one LiveData held by a single lazily created instance. Each
 * update method builds a new ContactSyncEntity with the current Date text as the start time, a
 * null end time and a ContactSyncStatus ordinal, then posts it. Observers read it through
 * getLatest. Because postValue hands the value over to the main thread, rapid posts may leave
 * observers seeing only the last one.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.lifecycle.MutableLiveData
import java.util.Date

class ContactSyncProcess {

    private val contactSyncProcess: MutableLiveData<ContactSyncEntity> = MutableLiveData()

    companion object {
        @get:JvmName("lazyInstance") private val instance: ContactSyncProcess by lazy {
            ContactSyncProcess()
        }

        @JvmStatic
        fun getInstance(): ContactSyncProcess {
            return instance;
        }
    }

    fun completeContactSync(processId: Long) {
        val contactSyncEntity: ContactSyncEntity =
            ContactSyncEntity(
                processId,
                Date().toString(),
                null, ContactSyncStatus.COMPLETED.ordinal, 100
            )
        contactSyncProcess.postValue(contactSyncEntity)
    }

    fun contactsEmpty(processId: Long) {
        val contactSyncEntity: ContactSyncEntity =
            ContactSyncEntity(
                processId,
                Date().toString(),
                null, ContactSyncStatus.EMPTY.ordinal, 100
            )
        contactSyncProcess.postValue(contactSyncEntity)
    }

    fun failContactSync(processId: Long) {
        val contactSyncEntity: ContactSyncEntity =
            ContactSyncEntity(
                processId,
                Date().toString(),
                null, ContactSyncStatus.FAILED.ordinal, 100
            )
        contactSyncProcess.postValue(contactSyncEntity)
    }

    /**
     * Returns the mutable holder itself, so callers can set values on it as well as observe it.
     */
    fun getLatest(): MutableLiveData<ContactSyncEntity> {
        return contactSyncProcess
    }

    /**
     * Progress is passed through unchecked, while the completed, empty and failed methods all fix
     * it at 100.
     */
    fun saveContactSyncProcess(processId: Long, progress: Int) {
        val contactSyncEntity: ContactSyncEntity =
            ContactSyncEntity(
                processId,
                Date().toString(),
                null, ContactSyncStatus.INPROGRESS.ordinal, progress
            )
        contactSyncProcess.postValue(contactSyncEntity)
    }
}
