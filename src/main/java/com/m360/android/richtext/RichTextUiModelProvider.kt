/*
 * Supplies Compose previews with a fixed set of rich-text samples, one per formatting case,
 * including one that combines bold and italic. Most entries are a single paragraph built by
 * createParagraph, holding one text run that carries the given formats. One entry is a standalone
 * code block element instead of a formatted run.
 */
package com.m360.android.richtext

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextFormat

/**
 * The list order sets the order of the preview instances. Color values are written as Long hex
 * literals and narrowed with toInt, because those literals exceed the Int range.
 */
class RichTextUiModelProvider : CollectionPreviewParameterProvider<List<RichTextElement>>(
    listOf(
        createParagraph("Simple text"),
        createParagraph("Bold text", RichTextFormat.Bold),
        createParagraph("Italic text", RichTextFormat.Italic),
        createParagraph("Underlined text", RichTextFormat.Underline),
        createParagraph("Strikethrough text", RichTextFormat.Struck),
        createParagraph("Bold italic text", RichTextFormat.Bold, RichTextFormat.Italic),
        createParagraph("Color text", RichTextFormat.Color(0xFFFF0000.toInt())),
        createParagraph("Background color text", RichTextFormat.BackgroundColor(0xFF0000FF.toInt())),
        createParagraph("Font size text", RichTextFormat.FontSize(11f)),
        createParagraph("Centered Text", RichTextFormat.Alignment(RichTextFormat.Align.CENTER)),
        createParagraph("Left align Text", RichTextFormat.Alignment(RichTextFormat.Align.LEFT)),
        createParagraph("Right align Text", RichTextFormat.Alignment(RichTextFormat.Align.RIGHT)),
        createParagraph("Indent Text", RichTextFormat.Indent(20f)),
        listOf(RichTextElement.Code("This is a code block: println(\"Hello\")")),
        createParagraph("This is inline code", RichTextFormat.Code()),
        createParagraph("This is a link", RichTextFormat.Link("https://www.google.com")),
        createParagraph("This is a mention", RichTextFormat.Mention("url"))
    )
)
