/*
 * Groups the design system's twelve text styles into one value. The theme provides a single fixed
 * instance through LocalM360Typography.
 */
package com.m360.android.design.compose.theme

import androidx.compose.ui.text.TextStyle

data class M360Typography(
    val headline: TextStyle,
    val largeTitle: TextStyle,
    val mediumTitle: TextStyle,
    val smallTitle: TextStyle,
    val label: TextStyle,
    val bodyBold: TextStyle,
    val bodyRegular: TextStyle,
    val mediumCaptionBold: TextStyle,
    val mediumCaptionRegular: TextStyle,
    val smallCaption: TextStyle,
    val titleCaption: TextStyle,
    val smallParagraphSemiBold: TextStyle,
)
