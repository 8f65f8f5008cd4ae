/*
 * Request body carrying a single required hash string under the key hash.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HearthBeatArgs(
    @Json(name = "hash") val hash: String
)
