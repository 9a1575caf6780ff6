/*
 * Forwards the exception it holds to the callback's onException when run is called, with no other
 * handling.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.utils.Callback

internal class UploadMediaContentFailure(private val callback: Callback<Any>,
                                         private val exception: Exception){

    fun run(){
        callback.onException(exception)
    }
}
