/*
 * JSON response body carrying the back-office token from the token field.
 */
package com.m360.android.core.backoffice.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMobileBackofficeResponse(@Json(name = "token") val token: String)
