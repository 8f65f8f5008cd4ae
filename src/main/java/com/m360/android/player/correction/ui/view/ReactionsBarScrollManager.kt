/*
 * Switches the reactions bar between compact and full size from two scroll signals: it is full
 * size only when the pager shows the details and those details are scrolled to the bottom. Both
 * flags start false.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.design.reactions.PlayerReactionsBar

internal class ReactionsBarScrollManager(private val reactionsBar: PlayerReactionsBar) {

    private var isScrolledToBottomOfDetails = false
    private var isScrolledToDetails = false

    fun onCorrectionDetailScrolled(isScrolledToBottom: Boolean) {
        isScrolledToBottomOfDetails = isScrolledToBottom
        onStateChanged()
    }

    fun onViewPagerScrolled(isScrolledToDetails: Boolean) {
        this.isScrolledToDetails = isScrolledToDetails
        onStateChanged()
    }

    private fun onStateChanged() {
        reactionsBar.isCompactMode = !isScrolledToDetails || !isScrolledToBottomOfDetails
    }
}
