/*
 * Converts a network reply into a GroupResponseModel with the shared Gson instance. Every outcome
 * is launched on presenter.mainScope, so a parse failure, a successful parse or a network error
 * each reaches the callback once per reply.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import kotlinx.coroutines.launch

/**
 * Parses a group response and forwards results to the callback on the main thread.
 */
internal class ParticipantUpdateListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<GroupResponseModel>,
) : RestNetworkListener {
    override fun onSuccess(result: JsonElement?, requestCode: Int) {
        val groupResponseModel = try {
            GsonParser.getInstance().getGSON().fromJson(
                result.toString(),
                GroupResponseModel::class.java,
            )
        } catch (e: Exception) {
            presenter.mainScope.launch { callback.onException(e) }
            // Returning here skips the success launch below, so a failed parse is never also
            // reported as a success.
            return
        }
        presenter.mainScope.launch {
            callback.onSuccess(groupResponseModel, requestCode)
        }
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch { callback.onError(error) }
    }
}
