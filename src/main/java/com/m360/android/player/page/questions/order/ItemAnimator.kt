/*
 * Slides each newly added row in from a full row width to the right while fading it in. Rows are
 * staggered by 25 ms per adapter position, so position 4 starts after 100 ms.
 */
package com.m360.android.player.page.questions.order

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom item animator used when there are new adapter items to display.
 */
internal class ItemAnimator : DefaultItemAnimator() {

    companion object {
        private const val DELAY_ADD_ANIMATION = 25L
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.apply {
            translationX = width.toFloat()
            alpha = 0f

            animate()
                .translationX(0f)
                .alpha(1f)
                .setStartDelay(holder.adapterPosition * DELAY_ADD_ANIMATION)
                .withStartAction { dispatchAnimationStarted(holder) }
                .withEndAction { dispatchAnimationFinished(holder) }
        }

        // False means no later `runPendingAnimations` pass is needed, because the view animator
        // already started. The start and end dispatches keep RecyclerView's bookkeeping correct.
        return false
    }
}
