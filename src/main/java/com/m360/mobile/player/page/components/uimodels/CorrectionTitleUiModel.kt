/*
 * Holds a correction title's text together with the color to draw it in.
 */
package com.m360.mobile.player.page.components.uimodels

import com.m360.mobile.design.M360Color

data class CorrectionTitleUiModel(
    val title: String,
    val titleColor: M360Color,
)
