/*
 * Holds an access token and an optional refresh token, and decoding also accepts the key "token"
 * for accessToken.
 */
package com.m360.mobile.util.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class ApiTokens(
    @JsonNames("token")
    val accessToken: String,
    val refreshToken: String?,
)
