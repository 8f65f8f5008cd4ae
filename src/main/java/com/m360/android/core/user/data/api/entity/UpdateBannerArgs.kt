/*
 * Wraps one Banner under the JSON key "banner", using a Moshi-generated adapter.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBannerArgs(
    @Json(name = "banner") val banner: Banner
)
