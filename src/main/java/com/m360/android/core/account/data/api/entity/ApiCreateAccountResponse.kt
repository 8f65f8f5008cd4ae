/*
 * Wraps one required string read from the JSON key "token".
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountResponse(
    @Json(name = "token")
    val token: String
)
