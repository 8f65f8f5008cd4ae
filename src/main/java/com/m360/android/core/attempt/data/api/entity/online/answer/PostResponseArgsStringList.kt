/*
 * Holds the same five required JSON fields as PostResponseArgsSimple, except that self is a list
 * of strings rather than one boolean.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResponseArgsStringList(
    @Json(name = "course") val course: String,
    @Json(name = "self") val self: List<String>,
    @Json(name = "hash") val hash: String,
    @Json(name = "attempt") val attempt: String,
    @Json(name = "updateChallengers") val updateChallengers: Boolean,
)
