/*
 * Bundles code background, code text and link colors into one value.
 */
package com.m360.android.richtext

import androidx.compose.ui.graphics.Color

internal data class RichTextColors(
  val backgroundCodeColor: Color,
  val foregroundCodeColor: Color,
  val linkColor: Color,
)
