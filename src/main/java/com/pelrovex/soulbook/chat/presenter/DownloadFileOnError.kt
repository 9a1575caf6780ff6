/*
 * Passes a download's NetworkError straight on to the callback's onError.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.ImageContent

internal fun downloadFileOnError(
    callback: Callback<ImageContent>, it: NetworkError
) {
    callback.onError(it)
}
