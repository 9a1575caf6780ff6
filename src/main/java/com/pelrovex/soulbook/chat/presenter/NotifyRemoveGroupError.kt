/*
 * Passes a group-leave network error to callback.onError; RemoveGroupListener calls it inside
 * mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupResponseModel

suspend fun notifyRemoveGroupError(
    callback: Callback<GroupResponseModel>,
    error: NetworkError,
) {
    callback.onError(error)
}
