package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

/**
 * Relays network results to callback inside coroutines on the main thread. A null success
 * body is passed on as "null".
 */
class GroupDescriptionListener(
        private val presenter: ChatProfilePresenter,
        private val callback: Callback<String>) : RestNetworkListener {
    override fun onSuccess(response: JsonElement?, statusCode: Int) {
        presenter.mainScope.launch {
            callback.onSuccess(response.toString(), statusCode)
        }
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            callback.onError(error)
        }
    }

}
