/*
 * Reports an upload error to its callback through onSuccess, passing an empty body and status 0.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.utils.Callback

/**
 * Error-path launcher for [OnBoardingPresenter.callAzureFileUpload].
 */
internal class AzureUploadErrorJob(
    private val callback: Callback<Any>
) {
    fun run() {
        callback.onSuccess("", 0)
    }
}
