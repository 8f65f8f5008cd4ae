/*
 * Customizes RecyclerView change animations for reaction items using change payloads. In the
 * pre-layout step, the first payload of a change is turned into a marker info: a Boolean carries
 * compact mode, and ReactionClickedPayload marks a click. animateChange then asks the view holder
 * to run its own animation instead of the default crossfade. Any other change goes to
 * DefaultItemAnimator.
 */
package com.m360.android.design.reactions

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * [DefaultItemAnimator] implementation that handles custom animations
 */
internal class ReactionsAnimator : DefaultItemAnimator() {

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>,
    ): RecyclerView.ItemAnimator.ItemHolderInfo {
        // Only the first payload is checked; later payloads in the same change are ignored.
        val payload = payloads.firstOrNull()
        return if (payload is Boolean) {
            CompactModeItemHolderInfo(payload)
        } else if (payload is ReactionClickedPayload) {
            CustomReactionClickedItemHolderInfo
        } else {
            super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
    ): Boolean {
        return if (preInfo is CompactModeItemHolderInfo) {
            animateCompactMode(newHolder, preInfo.isCompactMode)
        } else if (preInfo is CustomReactionClickedItemHolderInfo) {
            animateCustomReactionClicked(newHolder)
        } else {
            super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        }
    }

    /**
     * The holder runs its own animation, so the item animator reports completion at once and never
     * waits for it.
     */
    private fun animateCompactMode(newHolder: RecyclerView.ViewHolder, isCompactMode: Boolean): Boolean {
        (newHolder as? PlayerReactionViewHolder)?.animateCompactMode(isCompactMode)
        (newHolder as? PlayerReactionRecapViewHolder)?.animateCompactMode(isCompactMode)
        dispatchAnimationFinished(newHolder)
        return true
    }

    private fun animateCustomReactionClicked(newHolder: RecyclerView.ViewHolder): Boolean {
        (newHolder as? PlayerReactionViewHolder)?.animateClicked()
        dispatchAnimationFinished(newHolder)
        return true
    }

    /**
     * Always reusing the holder makes old and new holder the same view, so the custom animations
     * act on the visible view.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ): Boolean = true

    private class CompactModeItemHolderInfo(val isCompactMode: Boolean) : RecyclerView.ItemAnimator.ItemHolderInfo()
    private object CustomReactionClickedItemHolderInfo : RecyclerView.ItemAnimator.ItemHolderInfo()
}
