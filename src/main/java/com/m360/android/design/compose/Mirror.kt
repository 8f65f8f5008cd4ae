package com.m360.android.design.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Mirror the current element if current layout direction is "right to left". */
fun Modifier.autoMirrored(): Modifier = composed { if (LocalLayoutDirection.current == LayoutDirection.Rtl) scale(-1f, 1f) else this }
