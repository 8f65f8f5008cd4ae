/*
 * Holds the JSON object returned after posting an answer: two strings, a value of any JSON shape
 * and a boolean flag.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResponseBody(
    @Json(name = "course")
    val course: String,
    @Json(name = "self")
    val self: Any,
    @Json(name = "attempt")
    val attempt: String,
    @Json(name = "updateChallengers")
    val updateChallengers: Boolean,
)
