/*
 * Turns a composed post message into HTML. Each mention's text range is swapped for a placeholder,
 * the rest of the text is HTML-escaped, the placeholders are replaced in turn by mention spans,
 * newlines become div blocks, and the ends are trimmed. The three lateinit fields hold the state
 * of a single conversion and are reset by each convertToHtml call.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.Mention
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.Message
import io.ktor.util.escapeHTML

class CreatePostMessageToHtmlFormatter {

    private lateinit var textToFormat: String
    private lateinit var message: Message
    private lateinit var mentionHtmls: List<String>

    fun convertToHtml(message: Message): String {
        initAttributes(message)
        formatText()
        return textToFormat
    }

    private fun initAttributes(message: Message) {
        this.message = message
        this.textToFormat = message.text
        // Spans are built in list order and later fill placeholders left to right. Mentions must
        // therefore be listed by ascending, non-overlapping range.
        mentionHtmls = message.mentions.map(::getMentionHtml)
    }

    private fun getMentionHtml(mention: Mention): String {
        val collection = if (mention.isGroup) COLLECTION_GROUP else COLLECTION_USER
        val htmlData = """id="${mention.id}" data-collection="$collection""""
        return """<span $htmlData class="mention" contenteditable="false">${mention.name.escapeHTML()}</span>"""
    }

    private fun formatText() {
        // The order matters: escaping runs after the placeholders go in, which the escape leaves
        // unchanged, and before the span markup is inserted, so the tags are not escaped.
        replaceMentionSpansByPlaceholders()
        escapeHtmlInText()
        replacePlaceholdersByMentionHtmls()
        convertLineBreaksToTags()
        removeTrailingAndLeadingSpaces()
    }

    // Replaced from the last mention backwards so the ranges of earlier mentions stay valid
    private fun replaceMentionSpansByPlaceholders() {
        message.mentions.reversed().forEach(::replaceMentionSpanByPlaceholder)
    }

    private fun replaceMentionSpanByPlaceholder(mention: Mention) {
        // replaceRange with an IntRange treats the end as inclusive, so the range must cover the
        // mention's last character.
        textToFormat = textToFormat.replaceRange(mention.range, MENTION_PLACEHOLDER_STRING)
    }

    private fun escapeHtmlInText() {
        textToFormat = textToFormat.escapeHTML()
    }

    private fun replacePlaceholdersByMentionHtmls() {
        mentionHtmls.forEach {
            textToFormat = textToFormat.replaceFirst(MENTION_PLACEHOLDER_STRING, it)
        }
    }

    private fun removeTrailingAndLeadingSpaces() {
        // Only the ends of the finished HTML are trimmed, and characters up to ' ' are removed,
        // control characters included.
        textToFormat = textToFormat.trim { it <= ' ' }
    }

    private fun convertLineBreaksToTags() {
        // dropLastWhile removes trailing empty lines, so "a\n\n" gives only ["a"].
        val lines = textToFormat
            .split(Regex("\n"))
            .dropLastWhile(String::isEmpty)
            .toTypedArray()
        val result = StringBuilder()
        lines.forEachIndexed { index, line -> addTagsToLine(line, index, result) }
        textToFormat = result.toString()
    }

    private fun addTagsToLine(line: String, index: Int, result: StringBuilder) {
        // The first line stays unwrapped, an empty line becomes <div><br></div> and every other
        // line is wrapped in a div. For example, "a\n\nb" gives "a<div><br></div><div>b</div>".
        when {
            line.isEmpty() -> result.append("<div><br></div>")
            index != 0 -> result.append("<div>").append(line).append("</div>")
            else -> result.append(line)
        }
    }

    companion object {
        const val MENTION_PLACEHOLDER_STRING = "{{ MENTION_TOKEN }}"
        private const val COLLECTION_GROUP = "groups"
        private const val COLLECTION_USER = "users"
    }
}
