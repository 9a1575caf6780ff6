package com.dorvavio.tokenmanager

/**
 * Body of api/Identity/RefreshToken/V4: one token per domain. An absent token reads as empty.
 */
data class RefreshTokenResponse(
    val userToken: String = "",
    val chatToken: String = "",
    val feedToken: String = ""
)
