/*
 * Request body for account creation, serialized by Moshi with the password under the JSON key
 * "pw".
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountBody(
  @Json(name = "firstName") val firstName: String,
  @Json(name = "lastName") val lastName: String,
  @Json(name = "pw") val password: String
)
