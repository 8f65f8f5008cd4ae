/*
 * A plain text view preset with the retry string and centred gravity, shown as the forum
 * highlights' error state; it sets no click listener itself.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.m360.android.design.R

/**
 * Error state of the forum highlights: one centred line asking to retry; the caller makes it
 * clickable.
 */
class ForumHighlightsErrorView(context: Context) : AppCompatTextView(context) {

    init {
        setText(R.string.retry)
        gravity = Gravity.CENTER
    }
}
