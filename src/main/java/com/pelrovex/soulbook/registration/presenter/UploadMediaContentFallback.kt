/*
 * Reports a fixed NetworkError(500) to the callback's onError on each run call.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

internal class UploadMediaContentFallback(private val callback: Callback<Any>){

    fun run(){
        callback.onError(NetworkError(500))
    }
}
