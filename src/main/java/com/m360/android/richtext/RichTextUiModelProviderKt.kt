/*
 * Builds single-paragraph rich-text samples for previews. The JvmName pins the Java facade class
 * name for these top-level functions.
 */
@file:JvmName("RichTextUiModelProviderKt")

package com.m360.android.richtext

import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextFormat

/**
 * With no formats the run is plain; the paragraph holds a mutable run list with exactly one text
 * run.
 */
internal fun createParagraph(text: String, vararg formats: RichTextFormat): List<RichTextElement.Paragraph> {
    return listOf(RichTextElement.Paragraph(mutableListOf(RichTextElement.Paragraph.Text(text, formats.toList()))))
}
