package com.dorvavio.tokenmanager

import com.auth0.android.jwt.JWT
import java.util.Date

object JwtValidator {
    fun getMillisUntilExpiry(token: String): Long {
        // An empty token counts as already expired and is never parsed.
        if (token.isEmpty()) return 0L
        val exp = JWT(token).expiresAt
        val now = Date().time
        // A token without an expiry date yields 0
        return exp?.let { it.time - now } ?: 0L
    }
}
