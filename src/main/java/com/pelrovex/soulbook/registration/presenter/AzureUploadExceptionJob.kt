/*
 * Reports an upload exception through the callback's onSuccess with an empty body and status 0, as
 * AzureUploadErrorJob does.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.utils.Callback

/**
 * Exception-path launcher for [OnBoardingPresenter.callAzureFileUpload].
 */
internal class AzureUploadExceptionJob(
    private val callback: Callback<Any>
) {
    fun run() {
        callback.onSuccess("", 0)
    }
}
