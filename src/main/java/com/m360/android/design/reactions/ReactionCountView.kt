/*
 * A MotionLayout item that shows one reaction's emoji animation, name and count, and animates
 * between the start and end of its default transition as it gains and loses focus. A touch down
 * requests focus, which runs the transition to its end. A touch up clears focus, which runs it
 * back to its start, and then clicks the emoji so the listener from setReactionCLickListener
 * fires. initView sets the name and animation once per reaction type. setContent refreshes the
 * count, fades the emoji unless the reaction is highlighted, and bolds the count when it is
 * selected.
 */
package com.m360.android.design.reactions

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.airbnb.lottie.LottieAnimationView
import com.m360.android.design.R

class ReactionCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(
    context,
    attrs,
    defStyleAttr,
) {

    /**
     * Kept so that onVisibilityChanged can reapply the emoji alpha without new content.
     */
    private var isReactionHighlighted = false
    private var isReactionSelected = false

    private val emojiLottieView: LottieAnimationView
    private val countTextView: TextView
    private val reactionNameView: TextView

    init {
        inflate(context, R.layout.view_player_reaction_item, this)
        loadLayoutDescription(R.xml.scene_player_reaction_scale_up)
        // onFocusChanged later runs this transition to its end or start, so it has to be in place
        // before any focus change.
        setTransition(getTransition(R.id.defaultTransition))

        emojiLottieView = findViewById(R.id.emoji)
        countTextView = findViewById(R.id.count)
        reactionNameView = findViewById(R.id.reactionTextView)

        this.apply {
            maxWidth = resources.getDimension(R.dimen.player_reaction_size).toInt()
            clipChildren = false
            clipToPadding = false
            // Without focusability in touch mode, requestFocusFromTouch on ACTION_DOWN could not
            // take focus, and the transition would never start.
            isFocusableInTouchMode = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, this turns off the system focus highlight, so focus shows only
                // through the transition.
                defaultFocusHighlightEnabled = false
            }
        }
    }

    private fun setReactionHighlighted(value: Boolean) {
        isReactionHighlighted = value
        setEmojiHighlightState(value = value)
    }

    private fun setReactionSelected(value: Boolean) {
        isReactionSelected = value
        // A null family keeps the current default typeface and changes only its style.
        countTextView.setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // Reapply the emoji alpha after a visibility change.
        setEmojiHighlightState(value = isReactionHighlighted)
    }

    private fun setEmojiHighlightState(value: Boolean) {
        emojiLottieView.alpha = if (value) 1.0f else GREYED_REACTION_ALPHA
    }

    /**
     * The event is in the parent's coordinates, so this view's left and top are subtracted before
     * the emoji's bounds are checked, and the edges count as inside. For example, a parent x of
     * 150 and a left of 100 give 50, which is inside an emoji spanning 20 to 80.
     */
    fun isEventInsideEmoji(eventFromParent: MotionEvent): Boolean {
        val contentIsInBoundsX =
            emojiLottieView.left <= (eventFromParent.x - this.left).toInt() &&
                emojiLottieView.right >= (eventFromParent.x - this.left).toInt()

        val contentIsInBoundsY =
            emojiLottieView.top <= (eventFromParent.y - this.top).toInt() &&
                emojiLottieView.bottom >= (eventFromParent.y - this.top).toInt()

        return contentIsInBoundsX && contentIsInBoundsY
    }

    /**
     * Only down and up are consumed; every other action returns false and leaves the focus as it
     * is.
     */
    fun onReactionTouch(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestFocusFromTouch()
                true
            }

            MotionEvent.ACTION_UP -> {
                onReactionReleased()
                true
            }

            else -> false
        }
    }

    /**
     * Clearing focus first triggers onFocusChanged(false) and the return transition, and then the
     * emoji click runs the registered listener.
     */
    private fun onReactionReleased() {
        clearFocus()
        emojiLottieView.performClick()
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?,
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            transitionToEnd()
        } else {
            transitionToStart()
        }
    }

    fun initView(type: PlayerReactionsUiModel.ReactionViewType) {
        reactionNameView.text = resources.getString(type.textId)
        emojiLottieView.setAnimation(type.rawAnimationId)
    }

    fun setContent(reaction: PlayerReactionsUiModel.ReactionUiModel) {
        // The count is written without formatting, so 1200 shows as "1200".
        countTextView.text = reaction.reactionsCount.toString()
        setReactionHighlighted(reaction.isHighlighted)
        setReactionSelected(reaction.isSelected)
    }

    fun setReactionCLickListener(listener: () -> Unit) {
        emojiLottieView.setOnClickListener {
            listener()
        }
    }

    fun setReactionCountCLickListener(listener: () -> Unit) {
        countTextView.setOnClickListener {
            listener()
        }
    }

    companion object {
        /**
         * The alpha used for the emoji whenever the reaction is not highlighted.
         */
        const val GREYED_REACTION_ALPHA = 0.2f
    }
}
