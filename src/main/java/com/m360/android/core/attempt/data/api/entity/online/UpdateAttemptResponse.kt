package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response with an Int progress that becomes 0 when the JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class UpdateAttemptResponse(
  @Json(name = "progress") val progress: Int = 0
)
