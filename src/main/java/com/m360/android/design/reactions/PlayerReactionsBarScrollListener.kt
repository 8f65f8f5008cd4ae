/*
 * Keeps a reactions bar's visibility in step with how far a scrolling container is scrolled. It
 * reports the bar as visible only once the container's first child has been scrolled to its end.
 * The entry functions attach one PlayerReactionsBarScrollListener as the scroll listener, run it
 * once at once, and run it again after every layout pass. The second entry function turns that
 * visible flag into the reactions bar's compact mode.
 */
package com.m360.android.design.reactions

import android.view.View
import android.view.ViewGroup

fun initPlayerReactionsBarScrollListener(scrollView: ViewGroup, onScroll: (visible: Boolean) -> Unit) {
    val scrollListener = PlayerReactionsBarScrollListener(onScroll)
    scrollView.setOnScrollChangeListener(scrollListener)
    triggerInitialScrollState(scrollView, scrollListener)
    // A layout change can alter content or viewport height without any scroll, so visibility is
    // recomputed from the current scroll position.
    scrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        triggerInitialScrollState(scrollView, scrollListener)
    }
}

/**
 * The bar leaves compact mode only when the content is scrolled to its bottom.
 */
fun initPlayerReactionsBarScrollListener(scrollView: ViewGroup, reactionsBar: PlayerReactionsBar) {
    initPlayerReactionsBarScrollListener(
        scrollView,
        onScroll = { reactionBarVisible ->
            reactionsBar.isCompactMode = !reactionBarVisible
        }
    )
}

/**
 * Passes the current offsets as both the new and the old position, so a visibility result exists
 * before any scroll happens.
 */
private fun triggerInitialScrollState(scrollView: ViewGroup, scrollListener: PlayerReactionsBarScrollListener) {
    scrollListener.onScrollChange(scrollView, scrollView.scrollX, scrollView.scrollY, scrollView.scrollX, scrollView.scrollY)
}

class PlayerReactionsBarScrollListener(
    private val onScroll: (reactionBarVisible: Boolean) -> Unit,
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (v !is ViewGroup) return

        // Viewport height without vertical padding, e.g. height 1000 with 20 top and 20 bottom
        // padding gives 960.
        val availableHeight = v.height - v.paddingTop - v.paddingBottom
        // With a child 1500 high and 960 available, the threshold is 540, so scrollY 540 or more
        // counts as visible; a child shorter than the viewport gives a negative threshold, so it
        // is visible even at scrollY 0.
        val reactionBarVisible = scrollY >= v.getChildAt(0).height - availableHeight
        onScroll(reactionBarVisible)
    }
}
