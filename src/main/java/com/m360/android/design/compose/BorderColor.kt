package com.m360.android.design.compose

import androidx.compose.ui.graphics.Color

/**
 * Internal constructor: outside this module, instances come only from defaultBorderColor().
 */
data class BorderColor internal constructor(
    val default: Color,
    val focused: Color,
    val error: Color,
    val disabled: Color,
)
