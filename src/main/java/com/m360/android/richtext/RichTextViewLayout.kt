/*
 * A FrameLayout that hosts one RichTextWebView so that view layouts can place rich text. Each
 * setter writes straight through to that child, and the setter for the older RichText model first
 * converts it to the current one.
 */
package com.m360.android.richtext

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view-based rich text of the older screens: its RichTextWebView child reports link and media
 * taps to an OnClickListener together with this view.
 */
class RichTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnClickListener {
        fun onLinkClick(richTextView: RichTextView, url: String): Boolean
        fun onMediaWithIdClick(richTextView: RichTextView, mediaId: String)
        fun onMediaWithUrlClick(richTextView: RichTextView, mediaUrl: String)
    }

    /**
     * Created and added as the only child on the first setter call, so a view that no setter
     * touches never holds a web view.
     */
    private val webView by lazy { RichTextWebView(context).also { addView(it) } }

    /**
     * Shows the HTML in the web view child, relative links resolved against the base URL; null
     * shows nothing.
     */
    fun setRichText(richText: RichText?) {
        // Only the base URL and the HTML carry over from the older model; the third argument of
        // the current one is left null.
        webView.richText = richText?.let { com.m360.mobile.richtext.RichText(it.baseUrl, it.html, null) }
    }

    /** Shows the rich text of the current mapper, or nothing when it is null. */
    fun setRichText(richText: com.m360.mobile.richtext.RichText?) {
        webView.richText = richText
    }

    /** Lets the web view child scroll its own content. */
    fun setScrollable(scrollable: Boolean) {
        webView.isScrollable = scrollable
    }

    /** Link and media taps in the web view child go to the listener together with this view. */
    fun setOnClickListener(listener: OnClickListener) {
        webView.onClickListener = listener
    }
}
