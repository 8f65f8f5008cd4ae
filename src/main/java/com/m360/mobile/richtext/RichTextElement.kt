/*
 * Represents parsed rich text as typed blocks rendered in sequence. Paragraph is the only mutable
 * block. As a data class holding a MutableList and a var, its equality and hash change while the
 * parser fills it, so it should not sit in a hashed collection until complete.
 */
package com.m360.mobile.richtext

import com.m360.mobile.util.Size

/**
 * One block of parsed rich text, shown in document order.
 */
sealed class RichTextElement {

    /**
     * Runs of formatted text; the parser keeps adding runs while bottomMargin is 0 and closes the
     * paragraph by giving it a margin.
     */
    data class Paragraph(
        val texts: MutableList<Text>,
        var bottomMargin: Int = 0,
    ) : RichTextElement() {
        /**
         * formats defaults to empty, so a run built from text alone is unformatted.
         */
        data class Text(val text: String, val formats: List<RichTextFormat> = emptyList())
    }

    data class Code(val code: String) : RichTextElement()

    /**
     * A media hosted by the platform; link is the URL of a link around it, if any.
     */
    data class Media(val mediaId: String, val link: String?) : RichTextElement()

    /**
     * An image from elsewhere, with its size when the HTML gives both sides.
     */
    data class ExternalMedia(
        val url: String,
        val size: Size?,
        val hasPlayButton: Boolean,
        val alignment: RichTextFormat.Alignment,
    ) : RichTextElement()

    /**
     * A table, kept as its HTML to be shown on its own screen.
     */
    data class Table(val html: String) : RichTextElement()
}
