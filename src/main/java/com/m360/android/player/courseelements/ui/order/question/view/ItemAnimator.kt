/*
 * Animates rows added to the order list: each row slides in from its right edge while fading in,
 * and rows further down start later.
 */
package com.m360.android.player.courseelements.ui.order.question.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class ItemAnimator : DefaultItemAnimator() {

    companion object {
        private const val DELAY_ADD_ANIMATION = 25L
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView

        view.translationX = view.width.toFloat()
        view.alpha = 0f

        // The delay grows by 25 ms per position, so the row at position 4 waits 100 ms. Returning
        // false tells the base animator that nothing is queued for runPendingAnimations.
        view.animate()
            .translationX(0f)
            .alpha(1f)
            .setStartDelay(holder.adapterPosition * DELAY_ADD_ANIMATION)
            .withStartAction { dispatchAnimationStarted(holder) }
            .withEndAction { dispatchAnimationFinished(holder) }

        return false
    }
}
