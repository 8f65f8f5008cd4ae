/*
 * Animates each added choice row by sliding it in from its own width to the right while fading it
 * in, staggered by adapter position.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class ChoicesItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.let {
            it.translationX = it.width.toFloat()
            it.alpha = 0f
            it.animate()
                .translationX(0f)
                .alpha(1f)
                .setStartDelay(holder.adapterPosition * DELAY_ADD_ANIMATION)
                .withStartAction { dispatchAnimationStarted(holder) }
                .withEndAction { dispatchAnimationFinished(holder) }
        }
        // Returning false means no later runPendingAnimations call is requested, because the
        // property animation above starts on its own.
        return false
    }

    companion object {
        private const val DELAY_ADD_ANIMATION = 25L
    }
}
