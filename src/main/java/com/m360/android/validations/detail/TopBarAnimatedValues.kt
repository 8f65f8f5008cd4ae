/*
 * Groups three Dp defaults: a text start padding and two title shift distances.
 */
package com.m360.android.validations.detail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data class TopBarAnimatedValues(
    val textStartPadding: Dp = 80.dp,
    val titleLeftShift: Dp = 20.dp,
    val titleVerticalShift: Dp = 34.dp,
)
