/*
 * Carries the server's correction for one answered element: a success flag plus one optional
 * correction payload per question kind, each null when absent.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCorrection(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "correction") val correctionText: String? = null,
    @Json(name = "answer") val booleanCorrection: Boolean? = null,
    @Json(name = "answers") val mcCorrection: List<Int>? = null,
    @Json(name = "gaps") val gapsCorrection: List<ApiGap>? = null,
    @Json(name = "list") val linkerOrOrderCorrection: List<ApiLinkerOrOrderCorrectionItem>? = null,
    @Json(name = "areas") val areaCorrection: List<ApiAreaCorrectionItem>? = null
)
