package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.Json

/**
 * The correction of one gap: its expected text and the other answers accepted.
 */
data class ApiGap(
    @Json(name = "text") val text: String? = null,
    @Json(name = "alternativeSolutions") val alternativeSolutions: List<String> = emptyList(),
)
