/*
 * Turns a group-member JSON response into a GroupUserList with the shared Gson from GsonParser,
 * then hands it and the request id to the callback from an ioScope coroutine.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupUserList
import kotlinx.coroutines.launch

fun ChatDetailPresenter.deliverGroupUsers(
    jresponse: JsonElement,
    callback: Callback<GroupUserList>,
    requestId: Int
) {

    ioScope.launch {
        // The element is written back to a JSON string before parsing. If parsing fails, the
        // exception is thrown inside the coroutine and onSuccess is not called.
        val userList = GsonParser.getInstance().gson.fromJson(
            jresponse.toString(), GroupUserList::class.java
        )

        callback.onSuccess(userList, requestId)
    }
}
