/*
 * Hands an exception to callback.onException; removeGroup uses ioScope, RemoveGroupListener uses
 * mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupResponseModel

suspend fun notifyRemoveGroupException(
    callback: Callback<GroupResponseModel>,
    exception: Exception,
) {
    callback.onException(exception)
}
