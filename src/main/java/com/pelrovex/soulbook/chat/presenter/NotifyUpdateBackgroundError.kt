/*
 * Passes a background-update network error to callback.onError, as UpdateBackgroundListener does
 * within mainScope.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

suspend fun notifyUpdateBackgroundError(callback: Callback<String>, error: NetworkError) {
    callback.onError(error)
}
