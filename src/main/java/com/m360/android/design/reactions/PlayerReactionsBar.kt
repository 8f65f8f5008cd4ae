/*
 * Hosts a full-width horizontal RecyclerView backed by PlayerReactionsAdapter and passes its
 * clicks to one optional listener. setUiModel keeps the model and hands its reactions to the
 * adapter. isCompactMode only reads and writes the adapter's flag. The item animator's change
 * duration is 500 ms, the same length as the holders' resize animations.
 */
package com.m360.android.design.reactions

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionUiModel
import com.m360.mobile.util.ui.Drawables

/**
 * The reactions of a player element in a row, then their recap once someone reacted; clicks go to
 * the listener, and reacted users fly up over the bar on demand.
 */
class PlayerReactionsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: OnReactionClickListener? = null
    var uiModel: PlayerReactionsUiModel? = null
        private set

    /**
     * The listener is looked up at click time, so one set later still receives clicks; while none
     * is set, clicks are dropped.
     */
    private val adapter = PlayerReactionsAdapter(
        onReactionClick = { listener?.onReactionClick(it) },
        onReactionRecapClick = { listener?.onReactionRecapClick() },
    )

    private val recyclerView = RecyclerView(context).apply {
        id = generateViewId()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemAnimator = ReactionsAnimator().apply { changeDuration = ANIMATION_DURATION }
        adapter = this@PlayerReactionsBar.adapter
    }

    /**
     * Property initializers run in declaration order, so recyclerView already exists when this
     * block adds it.
     */
    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Created after the init block, so the RecyclerView is already a child when this animator is
     * set up.
     */
    private val reactedUsersAnimator = ReactedUsersAnimator(resources, this)

    var isCompactMode: Boolean
        get() = adapter.isCompactMode
        set(value) {
            adapter.isCompactMode = value
        }

    fun setOnReactionClickListener(listener: OnReactionClickListener) {
        this.listener = listener
    }

    fun setUiModel(uiModel: PlayerReactionsUiModel) {
        this.uiModel = uiModel
        adapter.reactions = uiModel.reactions
    }

    /**
     * The users who reacted fly up, completed with the reaction's own icon.
     */
    fun triggerUserAnimation(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        // With no model set, an empty list of users is passed.
        reactedUsersAnimator.animate(uiModel?.reactedUsers.orEmpty(), Drawables.getRes(reactionType.drawableId))
    }

    interface OnReactionClickListener {
        fun onReactionClick(clickedReaction: ReactionUiModel)
        fun onReactionCommented(reactionType: PlayerReactionsUiModel.ReactionViewType, comment: String)
        fun onReactionCommentCancelled()
        fun onReactionRecapClick()
    }
}

/**
 * Both holders call this, so reaction and recap items share the same height in each mode.
 */
internal fun getItemViewHeight(resources: Resources, isCompactMode: Boolean) =
    resources.getDimensionPixelSize(
        if(isCompactMode) R.dimen.player_reaction_height_compact else R.dimen.player_reaction_height,
    )

private const val ANIMATION_DURATION = 500L
