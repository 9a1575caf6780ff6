/*
 * Delivers the parsed GroupResponseModel and response code to callback.onSuccess, launched by
 * RemoveGroupListener on mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupResponseModel

suspend fun notifyRemoveGroupSuccess(
    callback: Callback<GroupResponseModel>,
    model: GroupResponseModel,
    responseCode: Int,
) {
    callback.onSuccess(model, responseCode)
}
