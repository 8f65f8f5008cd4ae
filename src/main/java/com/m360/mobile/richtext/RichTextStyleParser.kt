/*
 * Reads single formatting values from an element's inline style attribute with regexes: underline
 * and strike flags, text and background colour, pixel font size, indent and alignment. When the
 * style is empty or the pattern is absent, each parser returns null or false. The list builder
 * drops missing entries, so only the formats that were found are produced.
 */
package com.m360.mobile.richtext

import com.fleeksoft.ksoup.nodes.Element
import com.m360.mobile.util.ui.ColorUtil

object RichTextStyleParser {
    /**
     * Whitespace is allowed before the value. Hex needs exactly six digits, so #fff does not
     * match. Each rgb channel takes one to three digits.
     */
    private const val HEX_REGEX = "\\s*#([0-9a-fA-F]{6})"
    private const val RGB_REGEX = "\\s*rgb\\((\\d{1,3}),\\s*(\\d{1,3}),\\s*(\\d{1,3})\\)"

    fun parseIsUnderline(element: Element) =
        (element.attr("style").takeIf { it.isNotEmpty() } ?: null)?.let {
            Regex(
                "text-decoration:\\s*underline",
            ).containsMatchIn(it)
        } == true

    fun parseColor(element: Element): Int? {
        val style = element.attr("style")
        // The (?<!-) lookbehind keeps background-color from matching here. Hex is tried first, so
        // a style holding both forms returns the hex colour.
        val hexMatch = Regex("(?<!-)color:$HEX_REGEX").find(style)
        if (hexMatch != null) {
            return ColorUtil.parseColor(hexMatch.groupValues[1])
        }

        val rgbMatch = Regex("(?<!-)color:$RGB_REGEX").find(style)
        if (rgbMatch != null) {
            // For rgb(255, 0, 10), the groups give "255", "0" and "10", which are converted to Int
            // before the colour is built.
            val (r, g, b) = rgbMatch.destructured
            return ColorUtil.parseRgbColor(r.toInt(), g.toInt(), b.toInt())
        }

        return null
    }

    fun parseBackgroundColor(element: Element): Int? {
        val style = element.attr("style")

        val hexMatch = Regex("(?<!-)background-color:$HEX_REGEX").find(style)
        if (hexMatch != null) {
            return ColorUtil.parseColor(hexMatch.groupValues[1])
        }

        val rgbMatch = Regex("(?<!-)background-color:$RGB_REGEX").find(style)
        if (rgbMatch != null) {
            val (r, g, b) = rgbMatch.destructured
            return ColorUtil.parseRgbColor(r.toInt(), g.toInt(), b.toInt())
        }

        return null
    }

    /**
     * Only whole pixels followed by a semicolon match. "font-size: 14px;" gives 14.0, while 14.5px
     * gives null.
     */
    fun parseFontSize(element: Element) =
        findStyle(element, Regex("(?<!-)font-size:\\s*(\\d+)px;"))
            ?.let { it.toFloatOrNull() }

    fun parseIsStruck(element: Element) =
        element.attr("style").takeIf { it.isNotEmpty() } != null &&
            Regex(
                "text-decoration:\\s*line-through",
            ).containsMatchIn(element.attr("style"))

    /**
     * Exactly one whitespace character must follow the colon. "padding-left: 40px" gives 40 ×
     * INDENT_FACTOR, but "padding-left:40px" gives null.
     */
    private fun parseIndent(it: Element) =
        findStyle(it, Regex("padding-left:\\s([0-9]+)"))
            ?.toFloatOrNull()
            ?.let { it * RichTextParser.INDENT_FACTOR }

    private fun parseAlignment(it: Element) =
        findStyle(it, Regex("text-align:\\s*(\\w+)"))?.let {
            // Any other value, such as justify, gives null, so no Alignment entry is added.
            when (it) {
                "center" -> RichTextFormat.Align.CENTER
                "right" -> RichTextFormat.Align.RIGHT
                "left" -> RichTextFormat.Align.LEFT
                else -> null
            }
        }

    fun parseIndentAndAlignments(element: Element) =
        listOfNotNull(
            parseIndent(element)?.let(RichTextFormat::Indent),
            parseAlignment(element)?.let(RichTextFormat::Alignment),
        )

    /**
     * Returns the first capture group of the first match. The result is null when the style is
     * empty, nothing matches or the regex has no group.
     */
    private fun findStyle(
        element: Element,
        regex: Regex,
    ) = (
        element.attr("style").takeIf { it.isNotEmpty() }
            ?: null
    )?.let { regex.find(it) }?.groupValues?.getOrNull(1)
}
