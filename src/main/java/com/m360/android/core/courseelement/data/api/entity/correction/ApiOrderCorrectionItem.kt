/*
 * An order correction item pairing a label with its integer index, mapped to the JSON keys "label"
 * and "index".
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiOrderCorrectionItem(
   @Json(name = "label")
   val label: String,
   @Json(name = "index")
   val index: Int,
) : ApiLinkerOrOrderCorrectionItem()
