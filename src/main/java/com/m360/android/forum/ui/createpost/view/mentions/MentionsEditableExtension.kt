/*
 * Extension functions on the Spyglass MentionsEditable that read its mention spans back out,
 * either as domain Mention values or as HTML, and swap spans for a given mention id. toHtml
 * snapshots the plain text plus each EditTextMention span's text and offsets, then hands them to
 * MentionsEditableTextToHtmlFormatter. updateSpan replaces every span of the given id at the same
 * bounds and adds bold styling there. Spans whose mention is not an EditTextMention are skipped by
 * all of these paths.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.m360.mobile.forum.core.entity.Mention

fun MentionsEditable.toHtml(): String =
    MentionsEditableTextToHtmlFormatter().convertToHtml(getMentionTextWrapper())

private fun MentionsEditable.getMentionTextWrapper() = MentionsEditableTextWrapper(
    text = toString(),
    mentions = getMentionEditableItems().toMutableList(),
)

/**
 * The formatter pairs these items with placeholders by list position, so their order must match
 * their order in the text.
 */
private fun MentionsEditable.getMentionEditableItems() = mentionSpans
    .filter { it.mention is EditTextMention }
    .map { mentionSpan -> toMentionEditableItem(mentionSpan) }

private fun MentionsEditable.toMentionEditableItem(mentionSpan: MentionSpan): MentionEditableItem {
    val startIndex = getSpanStart(mentionSpan)
    val endIndex = getSpanEnd(mentionSpan)

    return MentionEditableItem(
        text = getMentionText(startIndex, endIndex),
        id = (mentionSpan.mention as EditTextMention).id,
        isGroup = (mentionSpan.mention as EditTextMention).isGroup,
        startIndex = startIndex,
        endIndex = endIndex,
    )
}

// Copies the mention's characters directly from the editable between the span bounds.
private fun MentionsEditable.getMentionText(mentionStartIndex: Int, mentionEndIndex: Int): String {
    // The array is sized to the span length, and the '0' fill is fully overwritten; a span from 4
    // to 9 copies 5 characters.
    val charArray = CharArray(mentionEndIndex - mentionStartIndex) { '0' }
    getChars(mentionStartIndex, mentionEndIndex, charArray, 0)
    return String(charArray)
}

fun MentionsEditable.getMentions(): List<Mention> = mentionSpans
    .map { it.mention }
    .filterIsInstance<EditTextMention>()
    .map { Mention(it.id, it.isGroup, it.isDisabled) }

/**
 * Every span carrying that id is replaced; an unknown id changes nothing.
 */
fun MentionsEditable.updateSpan(id: String, updateBlock: (span: MentionSpan) -> MentionSpan) {
    mentionSpans
        .filter { (it.mention as? EditTextMention)?.id == id }
        .forEach { replaceSpan(it, updateBlock(it)) }
}

private fun MentionsEditable.replaceSpan(oldSpan: MentionSpan, newSpan: MentionSpan) {
    val start = getSpanStart(oldSpan)
    val end = getSpanEnd(oldSpan)
    // Android reports -1 for a detached span, so detached, empty or out-of-range spans are left
    // untouched.
    if (start < 0 || end <= start || end > length) return

    removeSpan(oldSpan)
    setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Each replacement also lays a bold StyleSpan over the same range.
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
