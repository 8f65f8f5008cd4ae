/*
 * Carries whether previous and continue navigation requests are allowed, bound to those JSON keys.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidNavReqs(
    @Json(name = "previous")
    val canPrevious: Boolean,
    @Json(name = "continue")
    val canContinue: Boolean
)
