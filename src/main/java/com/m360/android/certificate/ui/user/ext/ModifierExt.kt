/*
 * Draws a one-density-pixel line of the given color along the top edge of a composable, behind its
 * content.
 */
package com.m360.android.certificate.ui.user.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.drawBorderOnTop(color: Color): Modifier = drawBehind { drawRect(color = color, topLeft = Offset.Zero, size = Size(width = size.width, height = 1.dp.toPx())) }
