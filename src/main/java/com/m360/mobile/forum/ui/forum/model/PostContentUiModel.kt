/*
 * Holds a post's rich-text elements, its parsed mentions, and an optional title for the
 * translation toggle button.
 */
package com.m360.mobile.forum.ui.forum.model

import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParser

data class PostContentUiModel(
    val richText: List<RichTextElement>,
    val toggleTranslationButtonTitle: String?,
    val mentions: List<RichTextParser.Mention>,
)
