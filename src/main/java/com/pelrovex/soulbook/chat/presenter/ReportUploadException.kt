/*
 * Passes an upload exception unchanged to the given callback's onException.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement

internal fun reportUploadException(
    callback: Callback<JsonElement>,
    e: Exception
) {
    callback.onException(e)
}
