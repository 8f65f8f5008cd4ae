/*
 * Builds the text prefix that stands in for an HTML list item's bullet or number when rich text is
 * rendered as plain text. getMarkerWithIndent counts the item's ul and ol ancestors to get an
 * indent and a nesting level. It then picks either a bullet or an ordered marker based on the
 * item's direct parent. Inline list-style-type values on the list, and for bullets on the item
 * too, override the defaults.
 */
package com.m360.mobile.richtext

import com.fleeksoft.ksoup.nodes.Element

object RichTextListParser {
    fun isFirstLevelList(listElement: Element): Boolean {
        // A list with no parent at all also counts as first-level.
        return listElement.parent()?.nodeName() != "li"
    }

    fun isSublist(listElement: Element): Boolean {
        val hasListElementParent = listElement.parent()?.nodeName() == "li"
        val hasSiblings = (listElement.parent()
            ?.siblingElements()
            ?.size
            ?: 0) > 0

        // A list inside an li counts as a sublist only if that li has sibling elements or text of
        // its own.
        return hasListElementParent && (hasSiblings || !listElement.parent()?.ownText().isNullOrEmpty())
    }

    private fun Element.isList(): Boolean {
        return this.nodeName() == "ul" || this.nodeName() == "ol"
    }

    fun getMarkerWithIndent(node: Element): String {
        val ancestors = node.parents().filter { it.isList() }
        // Each list ancestor after the outermost adds two spaces: an item in a ul nested inside
        // another list has two list ancestors, so the indent is two spaces and the bullet level is
        // 1.
        val indent = ancestors.drop(1).joinToString("") { "  " }
        var content = ""
        if (node.parent()?.nodeName() == "ul") {
            content = selectMarkerForLevel(node, ancestors.size - 1)
        } else if (node.parent()?.nodeName() == "ol") {
            content = selectNumberMarkerFor(node)
        }
        // The result always carries a leading and trailing space, even when content stays empty
        // because the parent is neither ul nor ol.
        return "$indent $content "
    }

    private fun selectMarkerForLevel(li: Element, level: Int): String {
        val markers = listOf(
            "\u26AB\uFE0E",
            "\u26AA\uFE0E",
            "\u25AA\uFE0E"
        )

        // Deeper nesting clamps to the last marker, so level 5 uses markers[2].
        var marker = markers[level.coerceIn(0, markers.size - 1)]

        // Styles match only as exact whole strings, so extra spacing or more declarations keep the
        // depth-based marker.
        when (li.parentNode()?.attr("style")) {
            "list-style-type: square;" -> {
                marker = markers[2]
            }
            "list-style-type: circle;" -> {
                marker = markers[1]
            }
            "list-style-type: none;" -> {
                marker = " "
            }
        }

        // The item's own style takes precedence over the list's style
        when (li.attr("style")) {
            "list-style-type: square;" -> {
                marker = markers[2]
            }
            "list-style-type: circle;" -> {
                marker = markers[1]
            }
            "list-style-type: none;" -> {
                marker = " "
            }
        }

        return marker
    }

    private fun selectNumberMarkerFor(li: Element): String {
        return li.parent()?.let { parent ->
            val parentStyle = parent.attr("style")
            // This is a zero-based position among element siblings: the third item gives 2, which
            // renders as "3. " or, for upper-roman, "III. ".
            val index = li.elementSiblingIndex()
            val marker = when (parentStyle) {
                "list-style-type: lower-alpha;" -> toAlphaLetter(index, false)
                "list-style-type: upper-alpha;" -> toAlphaLetter(index, true)
                "list-style-type: lower-roman;" -> {
                    toRomanNumeral(index + 1).lowercase()
                }
                "list-style-type: upper-roman;" -> toRomanNumeral(index + 1)
                "list-style-type: lower-greek;" -> toGreekLetter(index)
                else -> "${index + 1}"
            }
            "$marker. "
        } ?: "1. "
    }

    private fun toRomanNumeral(value: Int): String {
        val romanSymbols = listOf("I", "IV", "V", "IX", "X", "XL", "L", "XC", "C", "CD", "D", "CM", "M")
        val values = listOf(1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000)
        
        var remaining = value
        var result = ""
        
        // Works greedily from the largest value down, so 14 takes X and then IV.
        for (i in values.indices.reversed()) {
            while (remaining >= values[i]) {
                remaining -= values[i]
                result += romanSymbols[i]
            }
        }
        
        return result
    }

    private fun toGreekLetter(index: Int): String {
        val greekLetters = listOf(
            "α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ",
            "λ", "μ", "ν", "ξ", "ο", "π", "ρ", "σ", "τ", "υ",
            "φ", "χ", "ψ", "ω"
        )
        
        // Items past the 24th fall back to decimal numbers.
        return greekLetters.getOrNull(index) ?: "${index + 1}"
    }

    private fun toAlphaLetter(index: Int, isUpperCase: Boolean): String {
        val baseChar = if (isUpperCase) 'A' else 'a'
        // Offsets the character code from the base letter, so index 2 gives 'c'.
        val code = baseChar.code + index
        return code.toChar().toString()
    }
}
