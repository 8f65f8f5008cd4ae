/*
 * Card shown when there are no highlighted messages. It exposes its avatar image so callers can
 * set it. Taps on its comment button are relayed to the nearest ancestor that has a click
 * listener, so the enclosing container handles the action.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.m360.android.design.R

class ForumHighlightsEmptyView(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs) {
    val avatar: ImageView

    init {
        inflate(context, R.layout.view_forum_highlighted_no_message, this)
        avatar = findViewById(R.id.avatar)
        findViewById<Button>(R.id.comment).setOnClickListener {
            findViewById<View>(R.id.comment).clickActionableParent()?.performClick()
        }
    }

    /**
     * Walks up the parents recursively and returns null when no ancestor has a click listener, in
     * which case the tap is dropped.
     */
    private fun View.clickActionableParent(): View? {
        return (parent as? View)?.let { parent ->
            if (parent.hasOnClickListeners()) {
                parent
            } else {
                parent.clickActionableParent()
            }
        }
    }
}
