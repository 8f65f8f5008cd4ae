/*
 * Names three collapsible rich text styles; the constants hold no data.
 */
package com.m360.android.richtext

enum class RichTextCollapsibleStyle {
  DEFAULT,
  CONTAINER,
  PLAYER_PAGE,
}
