/*
 * Builds a horizontal bar with one ReactionCountView for each ReactionType, spread evenly across
 * the width and centered vertically, and passes taps and long presses on each view to optional
 * listeners. The views are created once, when the bar is constructed, and stored in a map keyed by
 * type. setReactions later fills in each view's count and highlight from a Reactions object for
 * one user. The click handlers read the listener fields only when a click fires, so listeners can
 * be set or replaced at any time.
 */
package com.m360.android.navigation.player.ui.reactions.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.navigation.player.ui.reactions.ui.mapper.ReactionUiMapper

class ReactionsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * associateWith keeps insertion order, so the views appear in the chain in ReactionType
     * declaration order.
     */
    private val reactionCountViews = ReactionType.values().associateWith {
        createReactionCountView(it)
    }

    var onReactionClickListener: OnReactionClickListener? = null
    /**
     * Long presses reuse the tap interface, so one implementation can serve both fields.
     */
    var onReactionLongClickListener: OnReactionClickListener? = null

    init {
        reactionCountViews.forEach { (reactionType, reactionCountView) ->
            addView(reactionCountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            reactionCountView.setOnClickListener { onReactionClickListener?.onReactionClick(reactionType) }
            // The handler returns true, consuming the long press, only when a listener is set;
            // otherwise it returns false and the press is not consumed.
            reactionCountView.setOnLongClickListener {
                onReactionLongClickListener?.let {
                    it.onReactionClick(reactionType)
                    true
                } ?: false
            }
        }
        // The views are cloned after they are added so the set knows every child, and
        // ConstraintSet matches views by id, which is why each view gets a generated id.
        ConstraintSet().apply {
            clone(this@ReactionsBar)
            reactionCountViews.values.forEach { reactionCountView -> centerVertically(reactionCountView.id, PARENT_ID) }
            // The chain runs from the parent's left edge to its right edge with no weights, and
            // CHAIN_SPREAD spaces the views evenly.
            createHorizontalChain(PARENT_ID, LEFT, PARENT_ID, RIGHT, reactionCountViews.values.map { it.id }.toIntArray(), null, CHAIN_SPREAD)
            applyTo(this@ReactionsBar)
        }
    }

    private fun createReactionCountView(reactionType: ReactionType) =
        ReactionCountView(context).apply {
            id = generateViewId()
            emojiResId = ReactionUiMapper().getEmojiResId(reactionType)
            TypedValue().let {
                // Uses the theme's selectableItemBackground so each reaction shows the standard
                // pressed feedback.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
                setBackgroundResource(it.resourceId)
            }
        }

    /**
     * For each type, count is the number of users who reacted, and reacted is true if any of them
     * has userId. For example, three users including this one give count 3 and reacted true; an
     * empty list gives 0 and false.
     */
    fun setReactions(userId: String, reactions: Reactions) {
        reactionCountViews.forEach { (reactionType, reactionCountView) ->
            reactions.getUsers(reactionType).run {
                reactionCountView.count = size
                reactionCountView.reacted = any { it.id == userId }
            }
        }
    }

    interface OnReactionClickListener {
        fun onReactionClick(reactionType: ReactionType)
    }
}
