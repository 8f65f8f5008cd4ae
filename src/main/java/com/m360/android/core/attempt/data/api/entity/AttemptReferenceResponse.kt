package com.m360.android.core.attempt.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param index The number of attempt.
 */
@JsonClass(generateAdapter = true)
data class AttemptReferenceResponse(
    @Json(name = "freeAttempt")
    val freeAttempt: String? = null,
    @Json(name = "programSession")
    val programId: String? = null,
    @Json(name = "attempt")
    val attempt: String? = null,
    @Json(name = "index")
    val index: Int = 0,
)
