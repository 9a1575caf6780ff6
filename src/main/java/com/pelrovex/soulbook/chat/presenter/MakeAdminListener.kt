/*
 * Turns the REST response of a make-admin request into a GroupResponseModel and hands it, or the
 * failure, to the callback through presenter.mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import kotlinx.coroutines.launch

class MakeAdminListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<GroupResponseModel>
) : RestNetworkListener {
    override fun buildNetworkError(statusCode: Int, body: ByteArray?): NetworkError {
        return super.buildNetworkError(statusCode, body)
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            callback.onError(error)
        }
    }

    override fun onSuccess(jsonElement: JsonElement?, i: Int) {
        // Parsing happens before any launch; if Gson throws, onException is sent and the early
        // return keeps onSuccess from running.
        val groupResponseModel = try {
            // A null jsonElement becomes the string "null" through toString, which Gson parses to
            // null rather than throwing, so onSuccess can receive null.
            GsonParser.getInstance().getGSON()
                .fromJson(jsonElement.toString(), GroupResponseModel::class.java)
        } catch (e: Exception) {
            presenter.mainScope.launch { callback.onException(e) }
            return
        }
        // Success and error are both delivered on the main thread, where the screens update their views.
        presenter.mainScope.launch {
            callback.onSuccess(groupResponseModel, i)
        }
    }
}
