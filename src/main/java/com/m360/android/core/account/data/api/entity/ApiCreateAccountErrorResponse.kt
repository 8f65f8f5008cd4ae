/*
 * Error body for account creation; both fields default to null so a response missing either key
 * still parses, and "url" is exposed as ssoUrl.
 */
package com.m360.android.core.account.data.api.entity

import com.m360.android.core.network.api.ApiError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountErrorResponse(
  @Json(name = "error") val error: ApiError? = null,
  @Json(name = "url") val ssoUrl: String? = null
)
