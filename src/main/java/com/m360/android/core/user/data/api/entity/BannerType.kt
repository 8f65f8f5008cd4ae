/*
 * Moshi reads and writes the two banner kinds by their lowercase JSON names.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.Json

/**
 * Whether a profile banner is a picture the user chose or the standard one.
 */
enum class BannerType {
    @Json(name = "custom") CUSTOM,
    @Json(name = "standard") STANDARD,
}
