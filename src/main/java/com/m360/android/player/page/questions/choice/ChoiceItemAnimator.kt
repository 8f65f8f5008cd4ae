/*
 * Item animator for choice rows that slides added rows in from the right while fading them in.
 * Each row is delayed by its position so the rows appear one after another.
 */
package com.m360.android.player.page.questions.choice

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class ChoiceItemAnimator: DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val itemView = holder.itemView
        // Starts one full row width to the right and fully transparent.
        itemView.translationX = itemView.width.toFloat()
        itemView.alpha = 0f
        itemView.animate().translationX(0f).alpha(1f)
            .setStartDelay((holder.adapterPosition * DELAY_ADD_ANIMATION))
            .withStartAction { dispatchAnimationStarted(holder) }
            .withEndAction { dispatchAnimationFinished(holder) }
        // False tells RecyclerView no pending run is needed, since the animation was already
        // started above.
        return false
    }

    companion object {
        private const val DELAY_ADD_ANIMATION = 25L
    }
}
