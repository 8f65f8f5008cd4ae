/*
 * Draws reactions as a horizontal row that is rebuilt from scratch on each setUiModel. Its click
 * handlers read the listener only at click time. The latest model is kept so that
 * triggerUserAnimation can animate its reacted users.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.design.reactions.ReactedUsersAnimator

/**
 * The older reactions bar of the older player screens (PlayerReactionsBarDelegate, the older
 * CorrectionFragment and QuestionViewerFragment): one icon and count per reaction of the older
 * PlayerReactionsUiModel; a tap on the icon selects the reaction, a tap on the count asks for its
 * details, and reacted users fly up over the bar on demand.
 */
class PlayerReactionsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Clicks that arrive before a listener is set do nothing.
     */
    private var listener: OnReactionClickListener? = null
    var uiModel: PlayerReactionsUiModel? = null
        private set

    private val row = LinearLayout(context).apply {
        id = generateViewId()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * row is declared above this block, so it already exists here, because properties and init
     * blocks run in source order.
     */
    init {
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Built after the row is added, with the bar itself passed to the animator as its host view.
     */
    private val reactedUsersAnimator = ReactedUsersAnimator(resources, this)

    fun setOnReactionClickListener(listener: OnReactionClickListener) {
        this.listener = listener
    }

    fun setUiModel(uiModel: PlayerReactionsUiModel) {
        this.uiModel = uiModel
        // Old icons and counts are dropped, so repeated calls never stack rows. Each reaction adds
        // an icon and then its count, giving 2n children for n reactions.
        row.removeAllViews()
        uiModel.reactions.forEach { reaction ->
            val iconView = ImageView(context).apply {
                setImageResource(reaction.reactionType.drawableId)
                contentDescription = context.getString(reaction.reactionType.textId)
                isSelected = reaction.isSelected
                // Selected or highlighted icons stay fully opaque; an icon with neither flag is
                // drawn at 0.6 alpha.
                alpha = if (reaction.isSelected || reaction.isHighlighted) 1f else 0.6f
                setOnClickListener { listener?.onReactionClick(reaction) }
            }
            val countView = TextView(context).apply {
                text = reaction.reactionsCount.toString()
                setOnClickListener { listener?.onReactionCountClick(reaction) }
            }
            row.addView(iconView)
            row.addView(countView)
        }
    }

    fun triggerUserAnimation(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        // Before any setUiModel call, uiModel is null and an empty user list is animated with the
        // given drawable.
        reactedUsersAnimator.animate(uiModel?.reactedUsers.orEmpty(), reactionType.drawableId)
    }

    interface OnReactionClickListener {
        fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel)
        fun onReactionCountClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel)
    }
}
