/*
 * Sends a PATCH to the contact sync endpoint whose body lists the phone numbers to delete, under
 * the key "deletes". A profile-domain token supplies the headers, and a MaxRetryCountInterceptor
 * is attached to the request. The response is handed to a SyncDeleteContactsListener. An exception
 * raised while building or starting the request goes instead to a SyncDeleteContactsFailure,
 * launched on the presenter's IO scope.
 */
package com.pelrovex.soulbook.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.presenter.ContactSyncPresenter.CallBack
import kotlinx.coroutines.launch

internal suspend fun ContactSyncPresenter.syncDeleteContactsRequest(
    contacts: List<PhoneContactEntity>,
    presenter: ContactSyncPresenter,
    callback: CallBack,
    count: Int
) {

    try {
        val map = HashMap<String, Any>()
        val deleteList = ArrayList<Map<String, String?>>()
        contacts.forEach {
            // Contacts with a null or empty mobileNumber are skipped. For example, three contacts,
            // one with a blank number, give two "deletes" entries, and if every number is blank
            // the list is sent empty.
            if (!TextUtils.isEmpty(it.mobileNumber)) {
                val contactMap = HashMap<String, String?>()
                contactMap["number"] = it.mobileNumber
                deleteList.add(contactMap)
            }
        }

        map["deletes"] = deleteList

        val token = TokenProvider.getToken(DomainType.PROFILE)
        val restNetworkBuilder = RestNetworkBuilder().setRequestType(RestRequestType.PATCH)
            .setHeaderParams(FetchDefaultHeader.buildHeaders(token))
            .setBaseUrl("https://profileapi.example/").setUrl("api/users/syncContacts/V2").setBodyParams(map)
            .addInterceptor(MaxRetryCountInterceptor(2))

        // The listener receives the full input contacts list and the unchanged count, not the
        // filtered deleteList.
        restNetworkBuilder.execute(SyncDeleteContactsListener( presenter, callback, contacts, count))

    } catch (throwable: Exception) {
        // A failure is reported asynchronously through the presenter's IO scope and is not
        // rethrown to the suspending caller.
        presenter.getIoScope().launch {
            SyncDeleteContactsFailure(
                callback,
                contacts,
                count,
                throwable
            ).process()
        }
    }
}
