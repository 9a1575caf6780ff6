package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import kotlinx.coroutines.launch
import java.io.File

/**
 * Reacts to the first upload step: on success it hands the response text to presenter.callAzureFileUpload
 * for the same file, so the file is only uploaded after this call succeeds.
 */
class UploadMediaContentListener(private val presenter: OnBoardingPresenter,
                                 private val file: File,
                                 private val callback: Callback<Any>) : RestNetworkListener {

    override fun onSuccess(element: JsonElement?, code: Int) {
        presenter.ioScope.launch {
            // element.toString() yields "null" for a null body, and that string is still passed
            // on.
            presenter.callAzureFileUpload(file.path, element.toString(), file, callback)
        }
    }

    override fun onError(error: NetworkError) {
        presenter.ioScope.launch {
            callback.onError(error)
        }
    }
}
