/*
 * Holds a heartbeat reply's numeric globalTime and string hash, both read from identically named
 * JSON keys.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttemptHeartbeatResponse(
    @Json(name = "globalTime") val globalTime: Long,
    @Json(name = "hash") val hash: String,
)
