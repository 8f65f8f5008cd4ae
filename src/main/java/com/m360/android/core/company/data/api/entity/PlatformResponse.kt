/*
 * Holds the one required groupOthers object that a response body carries.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformResponse(
    @Json(name = "groupOthers") val groupOthers: ApiGroupOthers
)
