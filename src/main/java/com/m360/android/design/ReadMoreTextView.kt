/*
 * Shows text collapsed to at most collapsedLineCount lines, ending in a tappable read-more label,
 * and shows the full text with a read-less label when expanded. Each layout pass goes through
 * onMeasure, which lets the platform measure, then rebuilds the displayed text for the current
 * isCollapsed state and measures again. setText keeps the full text in originalText; the rebuilds
 * call super.setText, which skips the override, so originalText stays whole. A tap on the label
 * toggles isCollapsed, unless onCollapseListener takes over, and swallows the view's next ordinary
 * click.
 */
package com.m360.android.design

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {

    /**
     * Receives the state the view is about to switch to (true means collapse); returning true
     * skips the toggle.
     */
    var onCollapseListener: ((Boolean) -> Boolean)? = null

    private var needsSeeMore: Boolean? = null
    private var originalText: CharSequence? = text
    /**
     * Set by a label tap so the wrapped click listener ignores the click that follows it.
     */
    private var preventNextClick = false

    /**
     * The default of Int.MAX_VALUE means no text ever exceeds the limit, so nothing is trimmed.
     */
    var collapsedLineCount = Int.MAX_VALUE
        set(value) {
            field = value
            needsSeeMore = null
            isCollapsed = true
            requestLayout()
        }

    var isCollapsed = true
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * One span instance is shared by the read-more and read-less labels, so both use the same
     * color.
     */
    private var readMoreSpan = ReadMoreSpan(Color.BLACK)
    var readMoreText: String? = null
    var readMorePrefix: String? = null
    var readLessText: String? = null
    var readLessPrefix: String? = null

    init {
        // ClickableSpan only receives taps when the view has a LinkMovementMethod.
        movementMethod = LinkMovementMethod.getInstance()
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ReadMoreTextView)?.apply {
                collapsedLineCount =
                    getInt(R.styleable.ReadMoreTextView_collapsedLineCount, collapsedLineCount)
                readMoreText = getString(R.styleable.ReadMoreTextView_readMoreText)
                readMorePrefix = getString(R.styleable.ReadMoreTextView_readMorePrefix)
                readLessText = getString(R.styleable.ReadMoreTextView_readLessText)
                readLessPrefix = getString(R.styleable.ReadMoreTextView_readLessPrefix)
                readMoreSpan.textColor =
                    getColor(R.styleable.ReadMoreTextView_readMoreTextColor, Color.BLACK)
                recycle()
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Setting the same text again keeps the current collapsed or expanded state; new text
        // resets to collapsed.
        if (text != originalText) {
            super.setText(text, type)
            originalText = text
            needsSeeMore = null
            isCollapsed = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (needsSeeMore == null) {
            needsSeeMore = lineCount > collapsedLineCount
        }
        if (isCollapsed) {
            setCollapsedText(widthMeasureSpec, heightMeasureSpec)
        } else {
            setExpandedText(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun setCollapsedText(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var text: CharSequence = text ?: ""
        // Each pass drops the last word, or readMoreText.length characters (1 if none) when no
        // whitespace remains, and re-measures so lineCount reflects the label. Example: limit 2,
        // text wraps to 3 lines: the last word goes, the label is appended, and the loop repeats
        // until 2 lines fit.
        while (lineCount > collapsedLineCount) {
            val lastSpaceIndex = text.indexOfLast(Char::isWhitespace)
            text = text.subSequence(0, if (lastSpaceIndex >= 0) lastSpaceIndex else text.length - (readMoreText?.length ?: 1))
            super.setText(buildTextWithReadMore(text), null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun setExpandedText(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.setText(buildTextWithReadMore(originalText ?: ""), null)
        // Don't forget to re-measure the newly set text
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun buildTextWithReadMore(text: CharSequence): Spannable {
        // The prefix and label follow isCollapsed; a missing string appends nothing.
        return SpannableStringBuilder()
            .append(text)
            .append(if (isCollapsed) readMorePrefix ?: "" else readLessPrefix ?: "")
            .append((if (isCollapsed) readMoreText else readLessText) ?: "", readMoreSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .let(SpannableString::valueOf)
    }

    /**
     * Wraps the caller's listener so a click that also hit the read-more span is consumed once.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener?.let {
            OnClickListener {
                if (preventNextClick) preventNextClick = false
                else listener.onClick(it)
            }
        })
    }

    private inner class ReadMoreSpan(@ColorInt var textColor: Int) : ClickableSpan() {
        /**
         * Only the color is set, so the label draws without the underline ClickableSpan adds by
         * default.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
        }

        override fun onClick(widget: View) {
            preventNextClick = true
            if (onCollapseListener?.invoke(!isCollapsed) != true) {
                isCollapsed = !isCollapsed
            }
        }
    }
}
