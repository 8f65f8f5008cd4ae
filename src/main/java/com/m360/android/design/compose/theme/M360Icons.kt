/*
 * Holds the icon drawables the theme exposes, with a composition local whose default supplies the
 * arrow-left and cross drawables when no value is provided.
 */
package com.m360.android.design.compose.theme

import androidx.annotation.DrawableRes
import androidx.compose.runtime.staticCompositionLocalOf
import com.m360.android.design.R

/**
 * The drawable resources of the theme's navigation icons.
 */
class M360Icons(
    @DrawableRes val arrowLeftL: Int,
    @DrawableRes val close: Int,
)

val LocalM360Icons = staticCompositionLocalOf { M360Icons(R.drawable.design_m360_ic_arrow_left, R.drawable.ic_cross) }
