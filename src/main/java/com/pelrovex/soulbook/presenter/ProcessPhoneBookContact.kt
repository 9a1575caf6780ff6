/*
 * Merges an incoming list of phone contacts into a map of device contacts keyed by mobile number,
 * then passes the map to the callback. Matching entries take ids from the incoming contact.
 * Entries linked to a chat contact with an id are saved to ContactRepo and get a roster
 * subscription request. Unlinked entries with a device contact id have the name of any stored
 * contact for that device id cleared. The map is changed in place, and the same map is handed to
 * the callback.
 */
package com.pelrovex.soulbook.presenter

import android.text.TextUtils
import com.evrilor.chatsdk.messaging.RosterProcessor
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import kotlinx.coroutines.launch

class ProcessPhoneBookContact(
        private val contacts: List<PhoneContactEntity>,
        private val contactMap: HashMap<String, PhoneContactEntity>,
        private val presenter: ContactSyncPresenter,
        private val callback: ResultCallback<HashMap<String, PhoneContactEntity>>
) {
    suspend fun process() {
        for (contact in contacts) {
            // Incoming contacts whose number has no entry in the map are skipped.
            val mobileContact = contactMap[contact.mobileNumber] ?: continue

            // Only non-empty values overwrite, so an id already on the map entry is kept when the
            // incoming one is null or empty.
            if (!TextUtils.isEmpty(contact.id)) {
                mobileContact.id = contact.id
            }

            if (!TextUtils.isEmpty(contact.contactId)) {
                mobileContact.contactId = contact.contactId
            }
            val contactEntity = contact.contactEntity
            if (contactEntity != null) {
                if (!TextUtils.isEmpty(contactEntity.id)) {
                    // A stored contact is reused when one exists, so fields not set below keep
                    // their stored values; otherwise a new entity is made with this id.
                    var user = ContactRepo.getInstance().getContactById(contactEntity.id)

                    var contactName = user ?: ContactEntity(contactEntity.id)
                    contactName.id = contactEntity.id
                    contactName.platformName = contactEntity.getServerName()
                    contactName.contactName = mobileContact.contactName
                    contactName.isFriend = true
                    contactName.phoneContactId = mobileContact.phoneContactId
                    contactName.image = contactEntity.profilePhoto

                    // A subscription is requested on every pass for a linked contact, even when
                    // that contact is already stored.
                    RosterProcessor.requestSubscription(contactEntity)
                    contactName.updatedAt = System.currentTimeMillis()
                    ContactRepo.getInstance().insertContact(contactName)
                    mobileContact.contactEntity = contactName
                    contactMap[contact.mobileNumber] = mobileContact
                } else {
                    // A chat entity with an empty id is attached as it is and takes the device
                    // name, but it is not saved.
                    mobileContact.contactEntity = contactEntity
                    contactEntity.contactName = mobileContact.contactName
                    contactMap[contact.mobileNumber] = mobileContact

                }
            } else {
                // A value of -1 skips the lookup, leaving the entry untouched.
                if (contact.phoneContactId != -1L) {

                    // When there is no chat entity, any stored contact tied to this device id has
                    // its name removed.
                    val user = ContactRepo.getInstance().getContactByPhoneId(contact.phoneContactId)

                    if (user != null) {
                        var userIDs = ArrayList<String>()
                        userIDs.add(user.id)
                        ContactRepo.getInstance().removeContactName(userIDs)
                    }
                    contactMap[contact.mobileNumber] = mobileContact
                }

            }
        }

        // onResult runs in a launched coroutine, so process() can return before the callback gets
        // the map.
        ContactSyncPresenter.getIoScope(presenter).launch {
            callback.onResult(contactMap)
        }
    }

}
