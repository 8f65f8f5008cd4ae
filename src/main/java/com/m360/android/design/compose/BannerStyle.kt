/*
 * Bundles the three colors a banner needs (background, text and action) into named presets taken
 * from M360Theme colors. The constructor is private, so the companion's factories are the only way
 * to get an instance, and each must run inside composition because it reads the theme.
 */
package com.m360.android.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.m360.android.design.compose.theme.M360Theme

/**
 * Being a data class, two instances with the same three colors compare equal, so calling one
 * preset twice under the same theme gives equal values.
 */
data class BannerStyle private constructor(
    val backgroundColor: Color,
    val textColor: Color,
    val actionColor: Color,
) {
    companion object {

        @Composable
        fun default(): BannerStyle =
            BannerStyle(
                backgroundColor = M360Theme.colors.bannerDefault,
                textColor = M360Theme.colors.onBannerDefault,
                actionColor = M360Theme.colors.onBannerDefaultAction,
            )

        @Composable
        fun informal(): BannerStyle =
            BannerStyle(
                backgroundColor = M360Theme.colors.bannerInformal,
                textColor = M360Theme.colors.onBannerInformal,
                actionColor = M360Theme.colors.onBannerInformalAction,
            )

        /**
         * Unlike the default, informal and error presets, warning has no dedicated on-banner
         * tokens: text and action share the white background color.
         */
        @Composable
        fun warning(): BannerStyle =
            BannerStyle(
                backgroundColor = M360Theme.colors.warning,
                textColor = M360Theme.colors.backgroundWhite,
                actionColor = M360Theme.colors.backgroundWhite,
            )

        @Composable
        fun error(): BannerStyle =
            BannerStyle(
                backgroundColor = M360Theme.colors.bannerError,
                textColor = M360Theme.colors.onBannerError,
                actionColor = M360Theme.colors.onBannerErrorAction,
            )

        /**
         * Text and action share the reverse foreground here too, so they differ only by their
         * content, not by color.
         */
        @Composable
        fun success(): BannerStyle =
            BannerStyle(
                backgroundColor = M360Theme.colors.backgroundSuccessDefault,
                textColor = M360Theme.colors.foregroundReverse,
                actionColor = M360Theme.colors.foregroundReverse,
            )
    }
}
