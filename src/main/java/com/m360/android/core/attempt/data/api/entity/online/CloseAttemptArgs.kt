/*
 * Carries two required flags, programSession and finished, serialized by Moshi under the same JSON
 * key names.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseAttemptArgs(
    @Json(name = "programSession") val programSession: Boolean,
    @Json(name = "finished") val finished: Boolean,
)
