/*
 * Request body for the token call, serialized as an object with mail.
 */
package com.m360.android.core.backoffice.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackOfficeTokenBody(@Json(name = "mail") val mail: String)
