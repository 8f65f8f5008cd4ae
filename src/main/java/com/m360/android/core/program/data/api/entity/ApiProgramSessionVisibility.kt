/*
 * Holds whether a program session is visible, read from the JSON field isVisible.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProgramSessionVisibility(
    @Json(name = "isVisible") val isVisible: Boolean
)
