/*
 * Reports a fixed NetworkError(500) to a group-member callback, whatever the cause, from inside a
 * coroutine launched in ioScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupUserList
import kotlinx.coroutines.launch

fun ChatDetailPresenter.deliverGroupMembersError(callback: Callback<GroupUserList>) {

    ioScope.launch {
        callback.onError(NetworkError(500))
    }
}
