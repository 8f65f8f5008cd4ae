/*
 * Carries one non-null image string, mapped by Moshi to the JSON key image.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePortraitArgs(
    @Json(name = "image") val image: String,
)
