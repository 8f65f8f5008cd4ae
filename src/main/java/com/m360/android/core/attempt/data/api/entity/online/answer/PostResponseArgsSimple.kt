/*
 * Holds the five required fields of one JSON object: course, hash and attempt as strings, and self
 * and updateChallengers as booleans.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResponseArgsSimple(
    @Json(name = "course") val course: String,
    @Json(name = "self") val self: Boolean,
    @Json(name = "hash") val hash: String,
    @Json(name = "attempt") val attempt: String,
    @Json(name = "updateChallengers") val updateChallengers: Boolean,
)
