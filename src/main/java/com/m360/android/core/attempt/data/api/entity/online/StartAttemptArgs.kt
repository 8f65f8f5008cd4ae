/*
 * Request body pairing a required course string with an optional programSession string.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class StartAttemptArgs(
    @Json(name = "course")
    public val course: String,
    @Json(name = "programSession")
    public val programSession: String?,
)
