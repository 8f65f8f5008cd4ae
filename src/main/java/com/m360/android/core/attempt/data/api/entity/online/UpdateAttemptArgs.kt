package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body holding one required string that has no default.
 */
@JsonClass(generateAdapter = true)
data class UpdateAttemptArgs(
  @Json(name = "lastPlayedElement") val lastPlayedElement: String
)
