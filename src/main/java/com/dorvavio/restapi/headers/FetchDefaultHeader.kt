/*
 * Builds the header map for one request: JSON Accept, the given token as Authorization, plus
 * client-info and User-Agent values taken from RestNetworkManager when present.
 */
package com.dorvavio.restapi.headers

import com.dorvavio.restapi.core.RestNetworkManager

object FetchDefaultHeader {

    fun buildHeaders(token: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        headers["Authorization"] = token

        val restNetworkManager = RestNetworkManager
        val xAuthClient: String? = restNetworkManager.getHeaders()
        val userAgent: String? = restNetworkManager.getExtraHeaders()

        // Null or empty values are skipped, so no blank header is added.
        if (!(xAuthClient.isNullOrEmpty())) {
            headers["dorvavio-client-info"] = xAuthClient
        }

        if (!(userAgent.isNullOrEmpty())) {
            headers["User-Agent"] = userAgent
        }

        return headers
    }
}
