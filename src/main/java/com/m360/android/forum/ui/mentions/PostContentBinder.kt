/*
 * Renders a post's HTML into a TextView. The content is rewritten by the formatter, then parsed
 * with Html.fromHtml while a MentionHandler attaches mention spans. Its bullet spans are then
 * swapped for ImprovedBulletSpan sized in pixels. When clickable, link movement is enabled and
 * bare web and email addresses become links alongside the parsed anchors.
 */
package com.m360.android.forum.ui.mentions

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.widget.TextView
import com.m360.android.design.ImprovedBulletSpan
import com.m360.mobile.forum.core.entity.PostContent

internal class PostContentBinder {

    fun bind(
        textView: TextView,
        postContent: PostContent,
        onMentionClickListener: OnMentionClickListener?,
        clickable: Boolean = true,
    ) {
        // A new handler is built for each bind, so its per-tag state starts empty for every post.
        val mentionHandler = MentionHandler(postContent.mentions, onMentionClickListener)
        val htmlSpannable = makeSpannable(postContent.contentHtml, mentionHandler)
        textView.text = fixBulletSpans(htmlSpannable = htmlSpannable, context = textView.context)

        // When not clickable, the movement method is left as it was and no extra links are added.
        if (clickable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Linkify drops the URL spans it finds, so it runs on a copy and only its links that no
            // parsed anchor covers are added to the text.
            val text = textView.text as Spannable
            val links = SpannableString(text).also { Linkify.addLinks(it, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES) }
            // A found link is kept only if no URLSpan from the parsed HTML overlaps its range, so
            // anchors keep their own targets and are not doubled.
            links.getSpans(0, links.length, URLSpan::class.java)
                .filter { text.getSpans(links.getSpanStart(it), links.getSpanEnd(it), URLSpan::class.java).isEmpty() }
                .forEach { text.setSpan(it, links.getSpanStart(it), links.getSpanEnd(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

    /**
     * Compact mode separates block elements with single newlines; the tag handler receives the
     * renamed span tags.
     */
    private fun makeSpannable(contentHtml: String, mentionHandler: MentionHandler): Spanned {
        return Html.fromHtml(
            PostContentHtmlFormatter().format(contentHtml),
            Html.FROM_HTML_MODE_COMPACT,
            null,
            mentionHandler,
        )
    }

    private fun fixBulletSpans(
        context: Context,
        htmlSpannable: Spanned,
    ): SpannableStringBuilder {
        // Copied into a builder so spans can be removed and added without editing the Spanned
        // returned by Html.
        val newSpannable = SpannableStringBuilder(htmlSpannable)
        val spans = newSpannable.getSpans(
            0,
            newSpannable.length,
            BulletSpan::class.java,
        )
        val radius = dip(context, BULLET_RADIUS_DP)
        val gap = dip(context, BULLET_GAP_WIDTH_DP)
        spans.forEach {
            val start = newSpannable.getSpanStart(it)
            val end = newSpannable.getSpanEnd(it)
            // Each BulletSpan is replaced over the same range; INCLUSIVE_EXCLUSIVE keeps the span
            // on text inserted at its start.
            newSpannable.removeSpan(it)
            newSpannable.setSpan(
                ImprovedBulletSpan(radius, gap),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        return newSpannable
    }

    /**
     * Converts dp to pixels and truncates; at density 2.0 the 3 dp radius is 6 px and the 8 dp gap
     * is 16 px.
     */
    private fun dip(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
    }

    private companion object {
        const val BULLET_RADIUS_DP = 3
        const val BULLET_GAP_WIDTH_DP = 8
    }
}
