package com.m360.android.richtext

/**
 * Visual treatment applied to collapsed rich text: either a plain alpha or a gradient overlay.
 */
sealed class RichTextCollapsibleLayer {
  /**
   * Change the alpha (0 = transparent, 1f = visible).
   */
  data class Alpha(val value: Float): RichTextCollapsibleLayer()

  /**
   * Display a gradient overlay.
   */
  data object Gradient: RichTextCollapsibleLayer()
}
