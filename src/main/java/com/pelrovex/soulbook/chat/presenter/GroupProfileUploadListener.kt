/*
 * Turns the REST response of a group profile image upload into an ImageContent for the callback,
 * parsing the JSON with the shared Gson instance from GsonParser.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.ImageContent
import kotlinx.coroutines.launch

/**
 * Every result is delivered to the callback by launching on presenter.mainScope.
 */
class GroupProfileUploadListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<ImageContent>
) : RestNetworkListener {
    /**
     * Only delegates to the interface default, so error building is unchanged.
     */
    override fun buildNetworkError(statusCode: Int, body: ByteArray?): NetworkError {
        return super.buildNetworkError(statusCode, body)
    }

    override fun onError(error: NetworkError) {
        presenter.mainScope.launch {
            callback.onError(error)
        }
    }

    override fun onSuccess(jsonElement: JsonElement?, i: Int) {
        // A null body counts as failure: the callback gets onError with a NetworkError built from
        // status 500 instead of onSuccess.
        if (jsonElement != null) {
            val imageContent = GsonParser.getInstance().getGSON().fromJson(
                jsonElement.toString(),
                ImageContent::class.java
            )
            presenter.mainScope.launch {
                // The integer passed to onSuccess is forwarded unchanged.
                callback.onSuccess(imageContent, i)
            }
        } else {
            presenter.mainScope.launch {
                callback.onError(
                    NetworkError(500)
                )
            }
        }
    }
}
