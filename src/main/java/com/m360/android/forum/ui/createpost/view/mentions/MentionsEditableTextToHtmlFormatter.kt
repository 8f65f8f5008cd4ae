/*
 * Converts plain text with mention ranges into an HTML string. convertToHtml stores its input in
 * fields and then runs fixed steps: cut each mention range out for a placeholder, escape the rest,
 * put the mention markup back, wrap lines after the first in div tags, and trim. Escaping before
 * re-inserting the markup keeps the span tags unescaped, while the mention text itself is escaped
 * inside getMentionHtml. The fields are overwritten on every call, so one instance must not serve
 * two calls at once.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.text.Html

class MentionsEditableTextToHtmlFormatter {

    companion object {
        /**
         * It must pass Html.escapeHtml unchanged so that replaceFirst can still find it.
         */
        const val MENTION_PLACEHOLDER_STRING = "{{ MENTION_TOKEN }}"

        private const val COLLECTION_USER = "users"
        private const val COLLECTION_GROUP = "groups"
    }

    /**
     * Set by initAttributes; reading any of these before convertToHtml throws.
     */
    private lateinit var mentionHtmls: List<String>
    private lateinit var mentionTextWrapper: MentionsEditableTextWrapper
    private lateinit var textToFormat: String

    fun convertToHtml(mentionTextWrapper: MentionsEditableTextWrapper): String {
        initAttributes(mentionTextWrapper)
        formatText()
        return textToFormat
    }

    private fun initAttributes(mentionTextWrapper: MentionsEditableTextWrapper) {
        // Built from the untouched mention list before the text is modified.
        mentionHtmls = mentionTextWrapper.mentions.map { getMentionHtml(it) }
        this.mentionTextWrapper = mentionTextWrapper
        textToFormat = mentionTextWrapper.text
    }

    private fun getMentionHtml(mentionItem: MentionEditableItem): String {
        val collection = if (mentionItem.isGroup) COLLECTION_GROUP else COLLECTION_USER
        val attributes = """id="${mentionItem.id}" data-collection="$collection""""
        // For id "u1", a user, and text "Ann", this gives <span id="u1" data-collection="users"
        // class="mention" contenteditable="false">Ann</span>.
        return """<span $attributes class="mention" contenteditable="false">${Html.escapeHtml(mentionItem.text)}</span>"""
    }

    private fun formatText() {
        replaceMentionSpansByPlaceholders()
        escapeHtmlInText()
        replacePlaceholdersByMentionHtmls()
        convertLineBreaksToTags()
        removeTrailingAndLeadingSpaces()
    }

    /**
     * The list is walked from the end because the placeholder length differs from the mention
     * length. Replacing 0..3 first would shift a later range such as 10..14, whereas replacing
     * from the end keeps the earlier indexes valid; this assumes the list is in ascending order.
     */
    private fun replaceMentionSpansByPlaceholders() =
        mentionTextWrapper.mentions.reversed().forEach { replaceMentionSpanByPlaceholder(it) }

    private fun replaceMentionSpanByPlaceholder(mention: MentionEditableItem) {
        textToFormat = textToFormat
            .replaceRange(
                startIndex = mention.startIndex,
                endIndex = mention.endIndex,
                replacement = MENTION_PLACEHOLDER_STRING,
            )
            .toString()
    }

    private fun escapeHtmlInText() {
        textToFormat = Html.escapeHtml(textToFormat)
    }

    private fun replacePlaceholdersByMentionHtmls() {
        // Each replaceFirst fills the leftmost remaining placeholder, so the n-th mention lands in
        // the n-th placeholder.
        mentionHtmls.forEach { mentionHtml ->
            textToFormat = textToFormat.replaceFirst(
                oldValue = MENTION_PLACEHOLDER_STRING,
                newValue = mentionHtml,
            )
        }
    }

    private fun removeTrailingAndLeadingSpaces() {
        // Runs after the div wrapping, so it only strips whitespace and control characters at the
        // two ends of the final string.
        textToFormat = textToFormat.trim { it <= ' ' }
    }

    private fun convertLineBreaksToTags() {
        val lineBreakToken = "\n"
        val result = StringBuilder()
        // Trailing empty lines are dropped: "a\n\nb\n" splits to a, "", b and becomes
        // "a<div><br></div><div>b</div>".
        val lines = textToFormat.split(Regex(lineBreakToken)).dropLastWhile { it.isEmpty() }
        lines.forEachIndexed { index, line -> addTagsToLine(line, index, result) }
        textToFormat = result.toString()
    }

    private fun addTagsToLine(line: String, index: Int, result: StringBuilder) {
        when {
            // An empty line becomes a div holding a br, even at index 0.
            line.isEmpty() -> result.append("<div><br></div>")
            index != 0 -> result.append("<div>").append(line).append("</div>")
            else -> result.append(line)
        }
    }
}
