/*
 * Stores an exception and, when invoked, passes it to a string callback's onException.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback

internal class RemoveASAdminFailure(
    private val callback: Callback<String>,
    private val e: Exception,
) {
    operator fun invoke() {
        callback.onException(e)
    }
}
