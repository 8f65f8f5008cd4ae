package com.m360.android.design.compose

import androidx.compose.ui.graphics.Color

/**
 * Private constructor: no factory is shown here, so instances come only from inside this class.
 */
data class BorderColor private constructor(
    val default: Color,
    val focused: Color,
    val error: Color,
    val disabled: Color,
)
