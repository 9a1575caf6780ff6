package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

/**
 * Completes a block request, recording the blockee locally before reporting success; the caller
 * is told on the main thread (mainScope), as the presenter's other callbacks are.
 */
class BlockUserListener(private val presenter: ChatProfilePresenter, private val blockee: String,
                        private val callback: Callback<String>) : RestNetworkListener {
    override fun onError(error: NetworkError) {
        presenter.mainScope
            .launch { callback.onError(error) }
    }

    override fun onSuccess(`object`: JsonElement?, statusCode: Int) {
        presenter.ioScope.launch {
            // The local blocked state is updated before the caller's onSuccess runs.
            presenter.updateBlockedUserFor(blockee)
            // A null body becomes the string "null" rather than an empty value.
            presenter.mainScope.launch { callback.onSuccess(`object`.toString(), statusCode) }
        }
    }
}
