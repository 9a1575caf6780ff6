/*
 * Converts the JSON response to text for callback.onSuccess; a null response arrives as "null".
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement

suspend fun notifyUpdateBackgroundSuccess(
    callback: Callback<String>,
    response: JsonElement?,
    responseCode: Int,
) {
    callback.onSuccess(response.toString(), responseCode)
}
