/*
 * Sends library log lines to Android Log under the tag "RestApi" at debug, error, warning and info
 * levels. Each method writes only when the private enabled flag is true, and a null message is
 * logged as the text "null".
 */
package com.dorvavio.restapi.utils

import android.util.Log

import java.util.Arrays

object Logger {
    private val enabled = false

    @JvmStatic
    fun logDebug(message: String?) {
        if (enabled) {
            Log.d("RestApi", message ?: "null")
        }
    }

    @JvmStatic
    fun logError(message: String?) {
        if (enabled) {
            Log.e("RestApi", message ?: "null")
        }
    }

    @JvmStatic
    fun logWarning(message: String?) {
        if (enabled) {
            Log.w("RestApi", message ?: "null")
        }
    }

    fun logDebugTagged(tag: String, message: String) {
        if (enabled) {
            Log.d("RestApi", message)
        }
    }

    fun logException(throwable: Throwable) {
        if (enabled) {
            // Emits the exception class, its message and the whole stack trace as one line joined
            // by "->".
            Log.e("RestApi", throwable.javaClass.toString()+ "->"+ throwable.message + "->" +Arrays.toString(throwable.stackTrace))
        }
    }

    fun logInfo(tag: String, message: String) {
        if (enabled) {
            // The caller's tag is prefixed to the message, while the Android log tag stays
            // "RestApi".
            Log.i("RestApi", "$tag $message")
        }
    }
}
