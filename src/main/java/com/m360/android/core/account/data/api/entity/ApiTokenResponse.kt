/*
 * Holds the single token string from a response, read from the JSON key token.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTokenResponse(
    @Json(name = "token")
    val token: String
)
