/*
 * Token request outcome: success flag, replaceable token, or NetworkError.
 */
package com.dorvavio.tokenmanager

import com.dorvavio.restapi.error.NetworkError

data class TokenNetworkResponse (
    val isSuccess: Boolean,
    var token: String?,
    val error: NetworkError?
)
