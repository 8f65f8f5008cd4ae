/*
 * Checks that RichTextParser splits HTML into typed elements, using the Word sanitizer and the
 * dark-mode adapter it is built with.
 */
package com.m360.mobile.richtext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RichTextParserTest {

    @Test
    fun paragraphTextGetsLinksAndTablesStayRawHtml() {
        // A URL inside paragraph text and a following table give two elements: a paragraph, then a
        // table.
        val parsed = RichTextParser(RichTextMicrosoftWordSanitizer(), RichTextDarkModeAdapter())
            .parse("<p>See https://www.example.com now</p><table><tr><td>1</td></tr></table>")

        val paragraph = parsed[0] as RichTextElement.Paragraph
        // The URL is split into its own text run between the text before and after it.
        assertEquals(listOf("See ", "https://www.example.com", " now"), paragraph.texts.map { it.text })
        assertTrue(paragraph.texts[1].formats.contains(RichTextFormat.Link("https://www.example.com")))
        // The table is not parsed into runs; its HTML is kept, starting with its opening tag.
        assertTrue((parsed[1] as RichTextElement.Table).html.startsWith("<table>"))
    }

    @Test
    fun darkModeKeepsTheTextAfterAnRgbaColor() {
        val parsed = RichTextParser(RichTextMicrosoftWordSanitizer(), RichTextDarkModeAdapter())
            .parse("<p><span style=\"color: rgba(0, 0, 255, 0.5)\">Blue</span> (see notes)</p>", isDarkModeEnforced = true)

        val paragraph = parsed[0] as RichTextElement.Paragraph
        // Joining the runs gives back all the text in order, so nothing after the colour was lost.
        assertEquals("Blue (see notes)", paragraph.texts.joinToString("") { it.text })
    }
}
