/*
 * Shows a post message in an EditText with each mention in bold, and only replaces the field's
 * content when the text differs from what it already holds.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.EditText

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel

fun EditText.updateMessage(message: CreatePostUiModel.Message) {
    // Equal text is skipped, because setText fires the field's text watchers and moves the cursor
    // on every call.
    if (message.text != text.toString()) {
        val spannable = SpannableString(message.text).apply {
            for (mention in message.mentions) {
                // Ranges are inclusive, so the span end adds one: mention range 0..4 spans
                // characters 0 until 5.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    mention.range.start,
                    mention.range.endInclusive + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

        setText(spannable)

        // With no cursor position given, the cursor goes to the end of the text.
        val selection = message.cursorPosition ?: message.text.length
        setSelection(selection)
    }
}
