/*
 * Forwards the raw reply as unparsed text to a string callback, launching both success and error
 * delivery on presenter.mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

internal class RemoveASAdminListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<String>,
) : RestNetworkListener {
    override fun onSuccess(result: JsonElement?, requestCode: Int) {
        presenter.mainScope.launch {
            // Because toString is called on a nullable receiver, a null result arrives as the
            // string "null".
            callback.onSuccess(result.toString(), requestCode)
        }
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch { callback.onError(error) }
    }
}
