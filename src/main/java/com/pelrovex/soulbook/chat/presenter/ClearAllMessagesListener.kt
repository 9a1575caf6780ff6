/*
 * Forwards a REST response to the callback, launching both the error and the success calls on
 * ioScope, whereas BlockUserListener uses mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class ClearAllMessagesListener(private val presenter: ChatProfilePresenter, private val callback: Callback<String>) : RestNetworkListener {
    override fun onError(error: NetworkError) {
        presenter.ioScope
            .launch { callback.onError(error) }
    }

    override fun onSuccess(`object`: JsonElement?, statusCode: Int) {
        // A null body reaches the callback as the text "null".
        presenter.ioScope.launch { callback.onSuccess(`object`.toString(), statusCode) }
    }
}
