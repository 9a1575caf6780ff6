/*
 * Handles the server's reply to a background upload request. It reads a file URL and a signed
 * upload URL, then uploads the local file through the signed URL. On success it asks the presenter
 * to store the file URL as the chat background. Every failure ends in callback.onError, and all
 * work after a good reply runs on the presenter's ioScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URI

class UploadChatBackgroundListener(
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<String>,
    private val filePath: String,
) : RestNetworkListener {
    override fun onError(error: NetworkError) {
        presenter.ioScope.launch {
            callback.onError(error)
        }
    }

    override fun onSuccess(responseBody: JsonElement?, code: Int) {
        try {
            // The body must be a JSON object with string fields url and signedUrl. A missing key
            // or a null body (which becomes the text null) throws, and the catch below reports it
            // as error 500.
            val res = JSONObject(responseBody.toString())
            val fileUrl = res.getString("url")
            val signedUrl = res.getString("signedUrl")
            presenter.ioScope.launch {
                val status = AzureManager.getInstance().uploadFromPathWithListener(URI.create(signedUrl),
                    filePath) { newprogress ->
                    reportProgress(newprogress)
                }
                // A false upload status is reported as error 500 from inside the coroutine, and
                // the server update is skipped.
                if (status) {
                    presenter.updateBackgroundImageInServer(fileUrl, callback)
                } else {
                    val networkError = NetworkError(500)
                    callback.onError(networkError)
                }
            }
        } catch (e: Exception) {
            // Unlike the other paths, this error reaches the callback on the thread that delivered
            // the response, not through ioScope.
            Logger.logException(e)
            val networkError = NetworkError(500)
            callback.onError(networkError)
        }
    }

    private fun reportProgress(progress: Long) {
        // Upload progress is not shown.
    }
}
