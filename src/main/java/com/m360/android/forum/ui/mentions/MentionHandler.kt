/*
 * Turns renamed span tags in post HTML into clickable mention spans while Html.fromHtml parses. On
 * an opening tag it records the current output length and, if the tag's class is mention, looks up
 * the Mention whose id equals the tag's id attribute. On the closing tag it spans the text written
 * in between and resets its state.
 */
package com.m360.android.forum.ui.mentions

import android.text.Editable
import android.text.Html
import android.text.Spannable
import com.m360.mobile.forum.core.entity.Mention
import org.xml.sax.XMLReader

internal class MentionHandler(
    private val mentions: List<Mention>,
    private val onMentionClickListener: OnMentionClickListener? = null,
) : Html.TagHandler {

    /**
     * Offsets into the output and the matched mention, set between an opening tag and its closing
     * tag and cleared after each closing tag.
     */
    private var startIndex: Int? = null
    private var endIndex: Int? = null
    private var currentMention: Mention? = null

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag.equals(ANDROID_SPAN, ignoreCase = true)) {
            if (opening) {
                startMention(output, xmlReader)
            } else {
                endMention(output)
            }
        }
    }

    private fun startMention(output: Editable, xmlReader: XMLReader) {
        startIndex = output.length
        val attributes = XmlAttributesRetriever().retrieve(xmlReader)
        val isMention = attributes["class"] == "mention"
        if (isMention) {
            // An id with no matching mention leaves currentMention null, so no span is applied at
            // the closing tag.
            currentMention = mentions.firstOrNull { it.id == attributes["id"] }
        }
    }

    private fun endMention(output: Editable) {
        endIndex = output.length
        currentMention?.let { applySpan(output, it) }
        clear()
    }

    private fun applySpan(output: Editable, mention: Mention) {
        val mentionSpan = MentionClickableSpan(mention, onMentionClickListener)
        // Example: the output "Hi " has length 3 when the tag opens and 7 after "@Ann", so the
        // span covers 3 to 7.
        output.setSpan(mentionSpan, startIndex!!, endIndex!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun clear() {
        currentMention = null
        endIndex = null
        startIndex = null
    }

    /**
     * The formatter renames span tags to this name, which Html does not handle itself and so
     * passes to this handler.
     */
    companion object {
        const val ANDROID_SPAN = "androidSpan"
        const val ANDROID_SPAN_START = "<$ANDROID_SPAN"
        const val ANDROID_SPAN_END = "</$ANDROID_SPAN>"
    }
}
