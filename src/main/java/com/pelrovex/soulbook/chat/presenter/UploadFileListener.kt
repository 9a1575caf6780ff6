/*
 * Handles the result of one media upload for a single message entity, doing all follow-up work in
 * coroutines on the presenter's ioScope. A non-null JSON body goes to the callback with its status
 * code. A network error or a success with a null body both mark the entity as a failed upload
 * through updateUploadMediaError.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import kotlinx.coroutines.launch

class UploadFileListener(
    private val detailPresenter: ChatDetailPresenter,
    private val callback: Callback<JsonElement>,
    private val entity: MessageEntity,
) : RestNetworkListener {

    override fun onError(error: NetworkError) {

        detailPresenter.ioScope.launch {
            // updateUploadMediaError takes a list, so the single entity is wrapped in a one-item
            // list.
            val mediaErrorList = arrayListOf<MessageEntity>().apply { add(entity) }
            detailPresenter.updateUploadMediaError(mediaErrorList)
        }
    }

    override fun onSuccess(element: JsonElement?, statusCode: Int) {
        if (element != null) {
            detailPresenter.ioScope.launch {
                callback.onSuccess(element, statusCode)
            }
        } else {
            detailPresenter.ioScope.launch {
                val mediaErrorList = arrayListOf<MessageEntity>().apply { add(entity) }
                detailPresenter.updateUploadMediaError(mediaErrorList)
            }
        }
    }
}
