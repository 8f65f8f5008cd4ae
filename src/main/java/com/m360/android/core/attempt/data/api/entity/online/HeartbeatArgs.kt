/*
 * Request body holding one required string under the JSON key hash.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HeartbeatArgs(
    @Json(name = "hash")
    public val hash: String,
)
