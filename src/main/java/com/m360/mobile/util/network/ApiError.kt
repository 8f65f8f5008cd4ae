/*
 * A serializable API error body whose message is matched against two patterns to classify it as a
 * token or a visibility failure; a null message matches neither.
 */
package com.m360.mobile.util.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(val message: String?, val id: String? = null) {
    val isVisibilityError: Boolean
        get() = message?.contains(VISIBILITY_ERROR_REGEX) == true

    val isTokenError: Boolean
        get() = message?.contains(TOKEN_ERROR_REGEX) == true

    companion object {
        val TOKEN_ERROR_REGEX =
            Regex("(wrong_token|expired_token|invalid_token|session_needs_to_be_refreshed)")
        val VISIBILITY_ERROR_REGEX = Regex("not allowed to")
    }
}
