/*
 * Turns post text into a PostContentUiModel. Line breaks in the HTML are converted to tags, the
 * result is parsed into rich text with forum default formats, and mentions become parser mention
 * entries. The PostContent overload chooses between translated and original HTML, sets the
 * translation toggle label, and then delegates to the string overload.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.richtext.RichTextFormat
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Strings

class PostContentUiModelMapper(
    private val richTextParser: RichTextParser,
) {
    /**
     * Translated HTML is used only when it exists and shouldShowTranslation is true. The toggle
     * title is null when there is no translation, "show original" while the translation is shown,
     * and "show translation" otherwise.
     */
    fun map(postContent: PostContent, shouldShowTranslation: Boolean = true): PostContentUiModel {
        val contentHtml = postContent.translatedContentHtml?.takeIf { shouldShowTranslation }
            ?: postContent.contentHtml
        return map(
            body = contentHtml,
            mentions = postContent.mentions,
            toggleTranslationButtonTitle = when {
                postContent.translatedContentHtml == null -> null
                shouldShowTranslation -> Strings.get("automated_translations_show_original")
                else -> Strings.get("automated_translations_show_translation")
            },
        )
    }

    fun map(
        body: String,
        mentions: List<Mention>,
        toggleTranslationButtonTitle: String? = null,
    ): PostContentUiModel = PostContentUiModel(
        richText = richTextParser.parse(
            rawHtml = body.convertingLineBreaksToTag(),
            defaultFormats = forumCommentFormats,
        ),
        toggleTranslationButtonTitle = toggleTranslationButtonTitle,
        mentions = mentions.map { mention ->
            RichTextParser.Mention(
                id = mention.id,
                isGroup = mention.isGroup,
                isDisabled = mention.disabled,
            )
        },
    )

    /**
     * "\r\n" is replaced first, so a CRLF pair becomes one <br> and not two. For example, "a\r\nb"
     * becomes "a<br>b".
     */
    private fun String.convertingLineBreaksToTag(): String {
        return listOf("\r\n", "\n", "\r").fold(this) { content, lineBreak ->
            content.replace(lineBreak, "<br>")
        }
    }

    companion object {
        /**
         * Default font size and colour that the parser applies to forum text. The colour is an
         * ARGB value packed into an Int.
         */
        private val forumCommentFormats = listOf(
            RichTextFormat.FontSize(size = 16f),
            RichTextFormat.Color(0xFF666666.toInt()),
        )
    }
}
