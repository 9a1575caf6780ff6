/*
 * Delivers an already known NetworkError to the callback's onError, synchronously on the calling
 * thread.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

internal class UpdateProfileMediaErrorTask(
        private val callback: Callback<Any>,
        private val error: NetworkError
) {

    fun run() {
        callback.onError(error)
    }

}
