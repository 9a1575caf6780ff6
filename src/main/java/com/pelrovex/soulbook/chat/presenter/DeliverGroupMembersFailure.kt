/*
 * Forwards the caller's own NetworkError to a group-member callback inside an ioScope coroutine,
 * where deliverGroupMembersError always sends 500.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupUserList
import kotlinx.coroutines.launch

fun ChatDetailPresenter.deliverGroupMembersFailure(
    callback: Callback<GroupUserList>,
    error: NetworkError
) {
    ioScope.launch {
        callback.onError(error)
    }
}
