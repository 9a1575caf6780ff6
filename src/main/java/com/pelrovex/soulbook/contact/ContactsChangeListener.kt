/*
 * Each change event turns the updated contacts into one map keyed by cleaned number and splits it
 * into batches of 500. It sends those batches and one delete request, and counts the answers still
 * due in pendingBatches. Upsert answers reach onSuccess with their batch map and delete answers
 * with a null map. Both, and every failure, end in onBatchDone, and the last answer to arrive runs
 * finishSync. Progress is saved under processId as a percentage of totalCount.
 */
package com.pelrovex.soulbook.contact

import android.content.Context
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.services.ApiResponse
import com.dorvavio.services.ContactSyncServiceQuick
import com.dorvavio.services.ResponseBroadcaster
import com.evrilor.chatsdk.messaging.roomdb.ContactSyncProcess
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.presenter.ContactSyncPresenter
import com.phone.book.contacts.Contact
import `in`.dorvavio.contactsync.library.manager.PhoneContactsManager
import `in`.dorvavio.contactsync.library.utils.SharedPrefUtil
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

/**
 * Takes the phone book's changes from PhoneContactsManager to the server and into Room through
 * ContactSyncPresenter: changed numbers go up as upserts and come back matched to registered users,
 * removed contacts go up as deletes and leave Room. Once every batch has answered without a
 * failure, the last sync time moves on and the contact screens are told to reload. ContactSyncProcess
 * follows it for the progress screen.
 */
class ContactsChangeListener(context: Context) : PhoneContactsManager.OnChangeListener, ContactSyncPresenter.CallBack {

    private val context = context.applicationContext
    private val presenter get() = ContactSyncPresenter.instance
    /**
     * Answers still outstanding for the current event: one per upload batch, plus one for the
     * delete request.
     */
    private val pendingBatches = AtomicInteger()
    /**
     * Written from coroutines on the IO scope and read in finishSync, so it is volatile. It is
     * reset at the start of each event.
     */
    @Volatile private var failed = false
    private var processId = 0L

    override fun onContactsChanged(updatedContacts: List<Contact>, deletedContactsIds: List<Long>) {
        val contactMap = HashMap<String, PhoneContactEntity>()
        for (contact in updatedContacts) {
            // Keyed by the number without its formatting; a contact with no number is left out.
            for (phoneNumber in contact.phoneNumbers) {
                // For example "(022) 555-0100" becomes "0225550100". When two contacts share a
                // number, the later one overwrites the earlier in the map.
                val number = phoneNumber.number?.replace(NUMBER_FORMATTING, "")
                if (number.isNullOrEmpty()) continue
                contactMap[number] = PhoneContactEntity(mobileNumber = number, contactName = contact.displayName,
                    isPhoneContact = true, phoneContactId = contact.id)
            }
        }
        // 1200 numbers give batches of 500, 500 and 200, each its own map for the callbacks to
        // carry back.
        val batches = contactMap.entries.chunked(BATCH_SIZE).map { batch -> HashMap(batch.associate { it.key to it.value }) }
        failed = false
        presenter.syncing = true
        presenter.totalCount = contactMap.size
        processId = System.currentTimeMillis()
        ContactSyncProcess.getInstance().saveContactSyncProcess(processId, 0)
        // The count is set before any request goes out, so an early answer cannot bring it to zero
        // while others are still unsent. The 1200-number example with deletions gives 4.
        pendingBatches.set(batches.size + if (deletedContactsIds.isEmpty()) 0 else 1)
        // With nothing to send the sync finishes at once, and because totalCount is 0 it is
        // reported as empty.
        if (pendingBatches.get() == 0) {
            finishSync()
            return
        }
        if (deletedContactsIds.isNotEmpty()) {
            // An empty removal list still uses up the delete slot through onBatchDone. Otherwise
            // the count would never reach zero.
            presenter.getRemovedContactListInDB(deletedContactsIds) { removed ->
                if (removed.isEmpty()) onBatchDone() else presenter.syncDeleteContacts(removed, removed.size, this)
            }
        }
        batches.forEach { presenter.uploadContactsDiff(it, it.size, this) }
    }

    override fun onSuccess(contactMap: HashMap<String, PhoneContactEntity>?, contacts: List<PhoneContactEntity>?, limit: Int,
                           response: ContactSyncResponse) {
        val repository = ContactsSyncRepository.instance
        if (contactMap != null) {
            // A non-null contactMap marks an upsert answer, and the server's contacts are matched
            // against this batch before saving.
            presenter.processPhoneBookContact(response.contacts ?: emptyList(), contactMap) { matched ->
                presenter.getIoScope().launch {
                    val fetchTime = response.lastUpdatedTime ?: Date()
                    matched.values.forEach { it.lastUpdated = fetchTime }
                    repository.insertPhoneContactList(matched.values.toList())
                    presenter.updatedCount += limit
                    // Multiplying before dividing keeps whole percentages: with updatedCount 500
                    // and totalCount 1200 this gives 500 * 100 / 1200 = 41.
                    ContactSyncProcess.getInstance().saveContactSyncProcess(processId, presenter.updatedCount * 100 / presenter.totalCount)
                    onBatchDone()
                }
            }
        } else {
            val removed = contacts ?: emptyList()
            presenter.getIoScope().launch {
                // Ids are sent in groups of at most 900, so 2000 removals make three calls: 900,
                // 900 and 200.
                repository.removeContactFromDB(removed.map { it.phoneContactId }.chunked(900)) { }
                // Only contacts with a non-empty contactEntity id have a name to remove.
                repository.removeContactName(removed.mapNotNull { contact -> contact.contactEntity?.id?.takeIf { it.isNotEmpty() } })
                onBatchDone()
            }
        }
    }

    override fun onFailure(contactMap: HashMap<String, PhoneContactEntity>?, contacts: List<PhoneContactEntity>?, limit: Int,
                           error: Exception) {
        Logger.logException(error)
        // The failure still counts its batch down, so finishSync runs and reports the whole sync
        // as failed.
        failed = true
        onBatchDone()
    }

    private fun onBatchDone() {
        if (pendingBatches.decrementAndGet() <= 0) finishSync()
    }

    /**
     * A failed batch keeps the last sync time, so the same changes are sent again next time.
     */
    private fun finishSync() {
        presenter.syncing = false
        val process = ContactSyncProcess.getInstance()
        if (failed) return process.failContactSync(processId)
        // A totalCount of 0 means only deletions, or nothing, were sent.
        if (presenter.totalCount == 0) process.contactsEmpty(processId) else process.completeContactSync(processId)
        SharedPrefUtil.getInstance().updateTimestamp()
        ResponseBroadcaster(context).sendResult(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION, ApiResponse.empty())
    }

    companion object {
        private const val BATCH_SIZE = 500
        private val NUMBER_FORMATTING = Regex("[^+0-9]")

        /**
         * Hands the initialized PhoneContactsManager's changes to a new listener.
         */
        @JvmStatic
        fun register(context: Context) = PhoneContactsManager.getInstance().syncProcess.addChangeListener(ContactsChangeListener(context))
    }
}
