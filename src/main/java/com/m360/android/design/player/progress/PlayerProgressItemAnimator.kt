/*
 * Animates player progress items in a RecyclerView: added items play their own appear animation,
 * and changed items whose payload asks for it animate their state icon instead of the default
 * cross-fade. recordPreLayoutInformation wraps the change payload in a
 * PlayerProgressItemHolderInfo, which animateChange later gets back as preInfo. Each custom
 * animation reports start and finish through a shared listener.
 */
package com.m360.android.design.player.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class PlayerProgressItemAnimator : DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Every added holder is expected to be a PlayerProgressItemViewHolder; the cast is
        // unchecked.
        val viewHolder = holder as PlayerProgressItemViewHolder
        viewHolder.animateAppearing(getDefaultAnimatorListener(viewHolder))
        // Returning false tells the animator that nothing is left pending for
        // runPendingAnimations, since the animation already started.
        return false
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: List<Any>
    ): ItemHolderInfo {
        // A payload-carrying info is built only when changeFlags is exactly FLAG_CHANGED and a
        // PlayerProgressItemPayload is present; the first one found is used, otherwise a plain
        // info is returned.
        return (if (changeFlags == FLAG_CHANGED) payloads
            .filterIsInstance<PlayerProgressItemPayload>()
            .firstOrNull()
            ?.let(::PlayerProgressItemHolderInfo) ?: ItemHolderInfo()
        else ItemHolderInfo())
            .setFrom(viewHolder)
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        val changeInfo = preInfo as? PlayerProgressItemHolderInfo
        val viewHolder = newHolder as? PlayerProgressItemViewHolder

        // Any holder or info of another type falls back to the default change animation.
        return if (viewHolder != null && changeInfo != null && changeInfo.payload.shouldAnimateIconChange) {
            viewHolder.animateStateIcon(getDefaultAnimatorListener(viewHolder))
            false
        } else {
            super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        }
    }

    private fun getDefaultAnimatorListener(holder: RecyclerView.ViewHolder) = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            dispatchAnimationStarted(holder)
        }

        override fun onAnimationEnd(animation: Animator) {
            dispatchAnimationFinished(holder)
        }

        override fun onAnimationCancel(animation: Animator) {
            // A cancelled animation is ended so the view jumps to its final state.
            animation.end()
        }
    }
}
