/*
 * Holds the five fields of an answer post whose self value is a list of integers, read and written
 * under the @Json names.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResponseArgsList(
    @Json(name = "course") val course: String,
    @Json(name = "self") val self: List<Int>,
    @Json(name = "hash") val hash: String,
    @Json(name = "attempt") val attempt: String,
    @Json(name = "updateChallengers") val updateChallengers: Boolean
)
