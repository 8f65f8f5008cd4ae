/*
 * Shows the recap item of the reactions row: up to four reaction images and the locale-formatted
 * total of all reaction counts. The adapter builds it through create, then either calls
 * setCompactMode to apply the target height at once or animateCompactMode to move to it over 500
 * ms. Both paths take their target from the shared height helper.
 */
package com.m360.android.design.reactions

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.databinding.PlayerReactionRecapViewBinding
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionUiModel
import java.text.NumberFormat

internal class PlayerReactionRecapViewHolder(
    private val binding: PlayerReactionRecapViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun setCompactMode(isCompactMode: Boolean) {
        with(binding.root) {
            with(layoutParams) {
                height = getItemViewHeight(resources, isCompactMode)
            }

            // Reassigning the params makes the view take up the height that was changed in place
            // and lay out again.
            layoutParams = layoutParams
        }
    }

    /**
     * Starts from the current measured height, so a view that has not been measured yet grows from
     * zero.
     */
    fun animateCompactMode(isCompactMode: Boolean) {
        val animator = ValueAnimator.ofInt(
            binding.root.measuredHeight,
            getItemViewHeight(binding.root.resources, isCompactMode),
        )

        animator.addUpdateListener { animation ->
            with(binding.root) {
                with(layoutParams) {
                    height = animation.animatedValue as Int
                }
                layoutParams = layoutParams
                requestLayout()
            }
        }

        animator.duration = 500L
        animator.start()
    }

    /**
     * Reads entries 0 to 3 by index, so the list must hold at least four entries; any later
     * entries only add to the total.
     */
    fun bind(reactions: List<ReactionUiModel>) {

        val reactionImageViews = arrayOf(
            binding.emoji1View,
            binding.emoji2View,
            binding.emoji3View,
            binding.emoji4View,
        )

        reactionImageViews.forEachIndexed { index, imageView ->
            val uiModel = reactions[index]

            // Each slot is shown only while its reaction has at least one count.
            imageView.visibility = if (uiModel.reactionsCount > 0) View.VISIBLE else View.GONE
            uiModel.customReactionImage?.showInto(imageView)
        }

        val locale = binding.countView.context.resources.configuration.getCurrentLocale()
        val format = NumberFormat.getInstance(locale)

        // For example, counts 3, 0, 1200 and 2 in an English locale show 1,205.
        binding.countView.text = format.format(reactions.sumOf { it.reactionsCount })


    }

    companion object {
        fun create(
            parent: ViewGroup,
        ): PlayerReactionRecapViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            val binding = PlayerReactionRecapViewBinding.inflate(
                inflater,
                parent,
                false,
            )
            return PlayerReactionRecapViewHolder(binding)
        }
    }
}
