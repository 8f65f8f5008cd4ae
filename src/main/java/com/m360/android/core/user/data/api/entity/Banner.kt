/*
 * Pairs a BannerType with a self string; UpdateBannerArgs nests it.
 */
package com.m360.android.core.user.data.api.entity

data class Banner(
    val type: BannerType,
    val self: String
)
