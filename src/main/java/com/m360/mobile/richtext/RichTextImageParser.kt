/*
 * Turns an image element into a rich text element. An element with a data-id becomes a Media
 * reference carrying the enclosing link. Otherwise its src becomes ExternalMedia with an optional
 * size, a play-button flag and an alignment. The result is null when neither attribute is set.
 */
package com.m360.mobile.richtext

import com.fleeksoft.ksoup.nodes.Element
import com.m360.mobile.util.Size

internal object RichTextImageParser {
    private const val MIN_SIZE = 5

    fun parseImage(
        element: Element,
        link: String?,
        formats: List<RichTextFormat>
    ): RichTextElement? {
        // attr gives an empty string for a missing attribute, so an absent data-id and an empty
        // one both take the external path.
        val id = element.attr("data-id")
        if (id.isNotEmpty()) {
            return RichTextElement.Media(id, link)
        } else {
            return parseExternalMedia(element, formats)
        }
    }

    private fun parseExternalMedia(element: Element, formats: List<RichTextFormat>): RichTextElement? {
        val url = element.attr("src").ifEmpty { return null }
        val size = parseSize(element)
        // The first Alignment in the inherited formats wins: [Bold, Alignment(RIGHT)] gives RIGHT,
        // and an empty list gives CENTER.
        val alignment = formats
            .filterIsInstance<RichTextFormat.Alignment>().firstOrNull()
            ?: RichTextFormat.Alignment(RichTextFormat.Align.CENTER)

        return RichTextElement.ExternalMedia(
            url = url,
            size = size,
            hasPlayButton = element.hasPlayButton,
            alignment = alignment
        )
    }

    // Falls back to the data-* attributes, which are only trusted above MIN_SIZE
    private fun parseSize(element: Element): Size? {
        // A numeric width attribute wins even when it is 0, while data-width="5" is rejected and
        // "6" is kept.
        val width = element.attr("width")
            .toIntOrNull() ?: element.attr("data-width").toIntOrNull()?.takeIf { it > MIN_SIZE }

        val height = element.attr("height")
            .toIntOrNull() ?: element.attr("data-height").toIntOrNull()?.takeIf { it > MIN_SIZE }

        // Size is all-or-nothing, so a width of 300 with no usable height yields null.
        return if (width != null && height != null) {
            Size(width, height)
        } else {
            null
        }
    }


    private val Element.hasPlayButton: Boolean
        get() {
            val dataType = attr("data-type")
            return dataType == "video" || dataType == "youtube"
        }
}
