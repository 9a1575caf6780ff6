/*
 * Relays the result of the add group chat request to a Callback<String>, switching to the
 * presenter's mainScope so success and error are both delivered on the main dispatcher.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

/**
 * Class used for listen the result of add group chat service api results
 */
internal class AddGroupChatListener(private val presenter: ChatProfilePresenter,
                                                    private val callback: Callback<String>) : RestNetworkListener {
    override fun onSuccess(result: JsonElement?, statusCode: Int) {
        presenter.mainScope.launch {
            // A null result becomes the text "null" through Kotlin's nullable toString, instead of
            // throwing.
            callback.onSuccess(result.toString(), statusCode)
        }
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            callback.onError(error)
        }
    }
}
