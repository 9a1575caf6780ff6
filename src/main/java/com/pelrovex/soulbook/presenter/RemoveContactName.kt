/*
 * Clears stored contact names for the given ids, passing ContactRepo a mutable copy of the list.
 */
package com.pelrovex.soulbook.presenter

import com.evrilor.chatsdk.messaging.roomdb.ContactRepo

class RemoveContactName(private val contactIds: List<String>) {
    suspend fun process() {
        ContactRepo.getInstance().removeContactName(contactIds.toMutableList())
    }
}
