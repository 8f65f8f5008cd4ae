/*
 * Rewrites stored post HTML, in a fixed order of string passes, into a form that Html.fromHtml
 * renders as intended. Non-breaking spaces become plain spaces. Underline spans become u tags and
 * other spans are renamed for MentionHandler. Divs and newlines become br tags, then leading and
 * trailing br tags are trimmed. Finally a zero-width joiner is prepended to non-blank text.
 */
package com.m360.android.forum.ui.mentions

import com.m360.android.forum.ui.mentions.MentionHandler.Companion.ANDROID_SPAN
import com.m360.android.forum.ui.mentions.MentionHandler.Companion.ANDROID_SPAN_END

internal class PostContentHtmlFormatter {

    fun format(baseHtml: String): String {
        return baseHtml
            .formatNbsp()
            .formatMentionsAndLineBreaks()
            .deleteFirstUnnecessaryBrs()
            .deleteLastUnnecessaryBrs()
            .addZeroWidthJoiner()
            .removeShittyCharReturn()
    }

    private fun String.formatNbsp(): String {
        return replace("&nbsp;", " ")
            .replace("&amp;nbsp;", " ")
    }

    /**
     * Underline spans are converted first, because the rename that follows turns every remaining
     * span into a mention candidate.
     */
    private fun String.formatMentionsAndLineBreaks(): String {
        val htmlSpannable = this
            .replace(
                regex = "<span style=\"text-decoration: underline;\">(.*?)</span>".toRegex(),
                transform = { matchResult -> "<u>${matchResult.groupValues[1]}</u>" },
            )
            .replace(oldValue = "<span", newValue = "<$ANDROID_SPAN")
            .replace(oldValue = "</span>", newValue = ANDROID_SPAN_END)

        // A div holding only a br becomes one br instead of two. Example: "<div>Hi</div>\n"
        // becomes "<br>Hi<br>" here, and then "Hi" after trimming.
        return htmlSpannable
            .replace(regex = "<span .*?>".toRegex(), replacement = "")
            .replace(oldValue = "</span>", newValue = "")
            .replace(
                oldValue = "<div><br></div>",
                newValue = BR_TAG,
            )
            .replace(oldValue = "<div>", newValue = BR_TAG)
            .replace(oldValue = "</div>", newValue = "")
            .replace("\n", BR_TAG)
    }

    private fun String.deleteFirstUnnecessaryBrs(): String {
        var result = this
        // Loops because removePrefix strips only one occurrence, so "<br><br>x" needs two passes.
        while (result.startsWith(BR_TAG)) {
            result = result.removePrefix(BR_TAG)
        }
        return result
    }

    private fun String.deleteLastUnnecessaryBrs(): String {
        var result = this
        while (result.endsWith(BR_TAG)) {
            result = result.removeSuffix(BR_TAG)
        }
        return result
    }

    private fun String.addZeroWidthJoiner(): String {
        // Blank results are returned unchanged, so empty posts stay empty.
        return if (isNotBlank()) "&zwj;$this" else this
    }

    private fun String.removeShittyCharReturn(): String {
        return this.replace("<p>&nbsp;</p>".toRegex(), "")
    }

    private companion object {
        const val BR_TAG = "<br>"
    }
}
