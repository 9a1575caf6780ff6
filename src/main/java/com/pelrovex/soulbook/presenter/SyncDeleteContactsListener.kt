/*
 * Handles the network result of a delete-contacts sync and forwards it to
 * ContactSyncPresenter.CallBack. Each outcome is delivered from a coroutine launched on the
 * presenter's IO scope. Every call receives a fresh mutable copy of the contacts and the original
 * count.
 */
package com.pelrovex.soulbook.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.google.gson.JsonElement
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.contact.ContactSyncResponse
import io.swagger.client.ApiException
import kotlinx.coroutines.launch

class SyncDeleteContactsListener(
    private val presenter: ContactSyncPresenter,
    private val callback: ContactSyncPresenter.CallBack,
    private val contacts: List<PhoneContactEntity>,
    private val count: Int
) : RestNetworkListener {

    override fun onError(error: NetworkError) {
        ContactSyncPresenter.getIoScope(presenter).launch {
            callback.onFailure(
                null,
                contacts.toMutableList(),
                count, ApiException(error.statusCode, "" + error.error)
            )
        }
    }

    override fun onSuccess(element: JsonElement?, code: Int) {
        ContactSyncPresenter.getIoScope(presenter).launch {
            // The element is turned back into JSON text by a string template. A null element
            // becomes "null", which Gson parses to null, so it takes the failure path below.
            val result = GsonParser.getInstance().getGSON().fromJson("$element",
                ContactSyncResponse::class.java)
            if (result == null) {
                callback.onFailure(null, contacts.toMutableList(), count, Exception("Empty sync response"))
                return@launch
            }
            callback.onSuccess(null, contacts.toMutableList(), count, result)
        }
    }
}
