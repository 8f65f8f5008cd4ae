/*
 * Styles a mention in the post editor: the base span first sets the paint from its config, then
 * the typeface is swapped for a bold one.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.graphics.Typeface
import android.text.TextPaint
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable

/**
 * A mention of the post editor: drawn with the colours of its config, in bold.
 */
class BoldEditableMentionSpan(
    mention: Mentionable,
    config: MentionSpanConfig,
) : MentionSpan(mention, config) {

    override fun updateDrawState(tp: TextPaint) {
        super.updateDrawState(tp)
        // Bold is derived from the typeface super left on the paint, so any other style it set is
        // kept.
        tp.typeface = Typeface.create(tp.typeface, Typeface.BOLD)
    }
}
