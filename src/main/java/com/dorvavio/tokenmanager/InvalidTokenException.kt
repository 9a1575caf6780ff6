/*
 * Exception carrying the NetworkError that made a token invalid, together with its message text.
 * Equality and hashCode both use only that error and message.
 */
package com.dorvavio.tokenmanager

import com.dorvavio.restapi.error.NetworkError

class InvalidTokenException(
    val networkError: NetworkError,
    private val errorMessage: String
) : Exception() {
    /**
     * The superclass gets no message, so this override gives a non-null one.
     */
    override val message: String
        get() = errorMessage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidTokenException) return false

        if (networkError != other.networkError) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = networkError.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "InvalidTokenException(networkError=$networkError, message=$message)"
    }

}
