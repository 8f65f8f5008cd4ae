/*
 * Models each formatting attribute a span of rich text can carry as a closed set of cases, so a
 * `when` over them can be exhaustive. Plain flags are singletons, and valued attributes compare by
 * their fields.
 */
package com.m360.mobile.richtext

sealed class RichTextFormat {
    data object Bold : RichTextFormat()
    data object Italic : RichTextFormat()
    data object Underline : RichTextFormat()
    data object Struck : RichTextFormat()
    data class Indent(val indent: Float) : RichTextFormat()
    data class FontSize(val size: Float) : RichTextFormat()
    data class Color(val color: Int, val isDarkModeEnforced: Boolean = false) : RichTextFormat()
    data class BackgroundColor(val color: Int, val isDarkModeEnforced: Boolean = false) : RichTextFormat()
    data class Mention(
        val url: String,
        val isGroup: Boolean = false
    ) : RichTextFormat()
    data class Link(val url: String) : RichTextFormat()
    data class Alignment(val alignment: Align) : RichTextFormat()
    data class Code(val isDarkModeEnforced: Boolean = false) : RichTextFormat()

    /**
     * Image parsing falls back to CENTER when the formats carry no Alignment.
     */
    enum class Align {
        LEFT,
        CENTER,
        RIGHT
    }
}
