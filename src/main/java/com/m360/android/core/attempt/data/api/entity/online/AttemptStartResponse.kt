/*
 * Holds one string id, read from and written to the JSON key "_id".
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttemptStartResponse(
    @Json(name = "_id") val id: String,
)
