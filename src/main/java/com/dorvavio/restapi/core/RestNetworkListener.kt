/*
 * Callback contract for REST results: a successful call delivers its JSON body with the request
 * code, and a failed call delivers a NetworkError. buildNetworkError is a default helper that
 * RestNetworkManager calls to turn an error body into a NetworkError carrying the parsed
 * BaseErrorVO and the status.
 */
package com.dorvavio.restapi.core

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.models.BaseErrorVO
import com.google.gson.Gson
import com.google.gson.JsonElement

interface RestNetworkListener {
    fun onSuccess(body: JsonElement?, requestCode: Int)
    fun onError(error: NetworkError)
    /**
     * Missing, malformed or non-JSON error bodies collapse to status 0, losing the real HTTP status.
     */
    fun buildNetworkError(statusCode: Int, data: ByteArray?): NetworkError {
        return try {
            val errorMessage = data!!.decodeToString()
            val errorVO: BaseErrorVO = Gson().fromJson(errorMessage, BaseErrorVO::class.java)
            NetworkError(statusCode, errorVO)
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkError(0)
        }
    }
}
