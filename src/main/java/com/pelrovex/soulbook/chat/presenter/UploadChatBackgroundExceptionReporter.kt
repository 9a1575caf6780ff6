/*
 * Holds a callback and an exception so that report() can hand that exception to the callback
 * later.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback

class UploadChatBackgroundExceptionReporter(
    private val callback: Callback<String>,
    private val exception: Exception,
) {

    fun report() {
        callback.onException(exception)
    }
}
