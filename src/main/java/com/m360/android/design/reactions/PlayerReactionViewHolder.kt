/*
 * Shows one reaction of the row: a custom image or the built-in drawable for its type, a label,
 * and the selected state. bind stores the model that animateClicked later reads. Compact mode
 * hides the label and moves its text into the root's content description. setCompactMode applies
 * that state at once, while animateCompactMode resizes the row and fades the label over 500 ms.
 */
package com.m360.android.design.reactions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.AnimatorBuilder
import com.m360.android.design.R
import com.m360.android.design.databinding.PlayerReactionViewBinding
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionViewType
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

internal class PlayerReactionViewHolder(
    private val binding: PlayerReactionViewBinding,
    private val onReactionClicked: (ReactionUiModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, so a click before any bind does nothing.
     */
    private var uiModel: ReactionUiModel? = null

    fun setCompactMode(isCompactMode: Boolean) {
        binding.reactionTextView.isVisible = !isCompactMode
        // While the label is hidden, its text becomes the root's description so accessibility
        // still reads the reaction.
        binding.root.contentDescription = if (isCompactMode) binding.reactionTextView.text else null

        with(binding.root) {
            with(layoutParams) {
                height = getItemViewHeight(resources, isCompactMode)
            }

            layoutParams = layoutParams
        }
    }

    fun animateCompactMode(isCompactMode: Boolean) {
        val animator = ValueAnimator.ofInt(
            binding.root.measuredHeight,
            getItemViewHeight(binding.root.resources, isCompactMode),
        )

        // The label is shown at the start in both directions so the fade can be seen; the second
        // listener below sets its final visibility at the end.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.reactionTextView.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        animator.addUpdateListener { animation ->

            val factor = if (isCompactMode) 1 - animation.animatedFraction else animator.animatedFraction
            binding.reactionTextView.alpha = factor

            with(binding.root) {
                with(layoutParams) {
                    height = animation.animatedValue as Int
                }
                layoutParams = layoutParams
                requestLayout()
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                binding.reactionTextView.isVisible = !isCompactMode
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        animator.duration = 500L
        animator.start()
    }

    fun animateClicked() {

        val uiModel = uiModel ?: return

        val imageView = getImageView(uiModel)

        // An already selected reaction skips the animation and reports the click at once.
        if (uiModel.isSelected) {
            onReactionClicked(uiModel)
            return
        }

        // Two animators of 400 each are built on the icon that bind made visible and run one after
        // the other through playSequentially.
        val animation1 =
            AnimatorBuilder.builder(imageView)
                .duration(400)
                .scale(1.5f)
                .rotation(-45f)
                .build()
        val animation2 =
            AnimatorBuilder.builder(imageView)
                .duration(400)
                .scale(1f)
                .rotation(0f)
                .build()
        val animations = AnimatorSet()
        animations.playSequentially(animation1, animation2)

        animations.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            // Reports the model captured when the click started, even if the holder was rebound
            // meanwhile.
            override fun onAnimationEnd(animation: Animator) {
                onReactionClicked(uiModel)
            }
        })

        animations.start()
    }

    /**
     * Returns the same view that bind made visible: the custom image view when a custom image
     * exists, otherwise the built-in emoji view.
     */
    private fun getImageView(uiModel: ReactionUiModel): ImageView {
        return if (uiModel.customReactionImage != null) {
            binding.customEmojiView
        } else {
            binding.emojiReactionView
        }
    }

    fun bind(reaction: ReactionUiModel) {

        uiModel = reaction

        // After this branch exactly one of the two image views is visible.
        reaction.customReactionImage?.let { customEmojiImage ->
            customEmojiImage.showInto(binding.customEmojiView)
            binding.customEmojiView.isVisible = true
            binding.emojiReactionView.isVisible = false
        } ?: run {
            binding.emojiReactionView.setImageResource(Drawables.getRes(reaction.reactionType.drawableId))
            binding.customEmojiView.isVisible = false
            binding.emojiReactionView.isVisible = true
        }

        binding.reactionTextView.text = Strings.get(reaction.reactionType.textId)
        // Follows the label's current visibility, which the compact mode sets, so a rebind keeps
        // the compact description.
        binding.root.contentDescription = if (binding.reactionTextView.isVisible) null else binding.reactionTextView.text

        binding.root.isSelected = reaction.isSelected
        // Each reaction type maps to its own fixed view id.
        binding.root.id = reaction.reactionType.viewId()
    }

    private fun ReactionViewType.viewId(): Int {
        return when (this) {
            ReactionViewType.LIKE -> R.id.reactionLike
            ReactionViewType.LEARNED -> R.id.reactionLearned
            ReactionViewType.OUTDATED -> R.id.reactionOutdated
            ReactionViewType.CONFUSED -> R.id.reactionConfused
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onReactionClicked: (ReactionUiModel) -> Unit,
        ): PlayerReactionViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            val binding = PlayerReactionViewBinding.inflate(
                inflater,
                parent,
                false,
            )
            return PlayerReactionViewHolder(binding, onReactionClicked)
        }
    }
}
