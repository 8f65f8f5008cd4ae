/*
 * Holds one rectangle of an area correction, as float x, y, width and height read from JSON keys
 * of the same names.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAreaCorrectionItem(
    @Json(name = "x") val x: Float,
    @Json(name = "y") val y: Float,
    @Json(name = "width") val width: Float,
    @Json(name = "height") val height: Float
)
