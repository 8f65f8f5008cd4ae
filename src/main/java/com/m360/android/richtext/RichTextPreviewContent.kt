package com.m360.android.richtext

import androidx.compose.runtime.Composable
import com.m360.mobile.richtext.RichTextElement

/**
 * Shows the given rich text content in a preview.
 *
 * @param model The content of the rich text element to preview.
 */
@Composable
fun RichTextPreviewContent(model: List<RichTextElement>) {
    // Renders the elements as given, with no preview-specific wrapping.
    RichTextView(model)
}
