/*
 * Reacts to the unblock-user response: on success, or on the error code treated as success, the
 * unblock is saved to storage on ioScope and only then is the callback posted to uiScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class UnBlockUserListener(
    private val presenter: ChatDetailPresenter,
    private val userId: String,
    private val callback: Callback<String>
) : RestNetworkListener {

    override fun onSuccess(json: JsonElement?, code: Int) {
        presenter.ioScope.launch {
            presenter.updateUnBlockInStorage(userId)
            // A null body is passed on as the string "null".
            presenter.uiScope.launch { callback.onSuccess(json.toString(), code) }
        }
    }

    override fun onError(error: NetworkError) {
        presenter.ioScope.launch {
            // A missing error body gives a null code, which falls to the else branch.
            when (error.error?.errorCode) {
                // This error code is handled as a successful unblock
                100037 -> {
                    presenter.updateUnBlockInStorage(userId)
                    presenter.uiScope.launch { callback.onSuccess("Success", 200) }
                }

                else -> presenter.uiScope.launch { callback.onError(error) }
            }
        }
    }
}
