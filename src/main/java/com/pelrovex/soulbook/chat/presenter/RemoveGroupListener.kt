package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import kotlinx.coroutines.launch

/**
 * Bridges REST results for leaving a group to a typed callback, dispatching every outcome on the
 * main thread.
 */
class RemoveGroupListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<GroupResponseModel>,
) : RestNetworkListener {

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            notifyRemoveGroupError(callback, error)
        }
    }

    override fun onSuccess(response: JsonElement?, responseCode: Int) {
        // Parsing runs on the listener's thread before launching; a Gson failure here is reported
        // to the callback as an exception.
        val groupModel = try {
            GsonParser.getInstance().gson.fromJson(response.toString(), GroupResponseModel::class.java)
        } catch (e: Exception) {
            presenter.mainScope.launch { notifyRemoveGroupException(callback, e) }
            return
        }

        presenter.mainScope.launch {
            notifyRemoveGroupSuccess(callback, groupModel, responseCode)
        }
    }
}
