package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

/**
 * Delivers background-update results as raw JSON text, switching every callback onto the
 * main thread (mainScope), as the presenter's other callbacks are.
 */
class UpdateBackgroundListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<String>,
) : RestNetworkListener {

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            notifyUpdateBackgroundError(callback, error)
        }
    }

    /**
     * The body is not parsed; the callback receives its string form.
     */
    override fun onSuccess(response: JsonElement?, responseCode: Int) {
        presenter.mainScope.launch {
            notifyUpdateBackgroundSuccess(callback, response, responseCode)
        }
    }
}
