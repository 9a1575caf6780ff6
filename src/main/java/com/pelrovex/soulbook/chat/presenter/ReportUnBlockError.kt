/*
 * Passes an unblock exception straight to this callback's onException, on the calling thread.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback

internal fun Callback<String>.reportUnBlockError(e: Exception) {
    this.onException(e)
}
