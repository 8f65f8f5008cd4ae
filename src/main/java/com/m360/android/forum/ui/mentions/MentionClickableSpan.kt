/*
 * Makes a mention inside post text clickable and styled. A tap is routed to the listener's group
 * or user callback, depending on the mention. Drawing renders the text bold, and at half opacity
 * when the mention is disabled.
 */
package com.m360.android.forum.ui.mentions

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.m360.mobile.forum.core.entity.Mention

internal class MentionClickableSpan(
    private val mention: Mention,
    private val onMentionClickListener: OnMentionClickListener? = null,
) : ClickableSpan() {

    /**
     * With no listener the tap does nothing; group mentions and user mentions go to separate
     * callbacks.
     */
    override fun onClick(widget: View) {
        if (mention.isGroup) {
            onMentionClickListener?.onGroupMentionClick(mention)
        } else {
            onMentionClickListener?.onUserMentionClick(mention)
        }
    }

    /**
     * The base implementation is not called, so the span keeps the paint's current colour and adds
     * no underline.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = Typeface.create(textPaint.typeface, Typeface.BOLD)
        if (mention.disabled) {
            with(textPaint) {
                // Keeps the three colour channels and sets alpha to 128, e.g. 0xFF3366CC becomes
                // 0x803366CC.
                color =
                    Color.argb(
                        /* alpha = */
                        128,
                        /* red = */
                        color shr 16 and 0xFF,
                        /* green = */
                        color shr 8 and 0xFF,
                        /* blue = */
                        color and 0xFF,
                    )
            }
        }
    }
}
