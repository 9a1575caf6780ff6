/*
 * Forwards an image-upload exception directly to the callback, on the caller's thread.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.ImageContent

fun groupProfileUploadException(callback: Callback<ImageContent>, e: java.lang.Exception) {
    callback.onException(e)
}
