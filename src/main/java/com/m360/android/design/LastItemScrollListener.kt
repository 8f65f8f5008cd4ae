/*
 * Watches RecyclerView scrolling and calls a callback when the user moves forward near the end of
 * the list, such as to load another page. It estimates the position just past the last visible
 * item from the layout manager's child count and first visible position, and remembers that value
 * between scroll events. Linear, grid and staggered grid layout managers are handled; any other
 * kind throws on the first scroll.
 */
package com.m360.android.design

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal class LastItemScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val anticipatedItems: Int = 0,
    private val callback: () -> Unit
) : RecyclerView.OnScrollListener() {
    /**
     * Starting at -1 makes the first scroll event count as forward movement.
     */
    private var lastVisibleItem = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // For example, if the first visible position is 10 with 8 children, this gives 18. With 20
        // items and anticipatedItems of 2, 18 >= 18 triggers the callback.
        val currentLastVisible = layoutManager.childCount + findFirstVisibleItemPosition()

        // callback is only called when moving forward
        // and getting close to the end of the list
        if (currentLastVisible > lastVisibleItem && currentLastVisible >= layoutManager.itemCount - anticipatedItems) {
            callback()
        }
        // The stored position is updated on every event, so the callback can fire again on each
        // further forward step within the threshold.
        lastVisibleItem = currentLastVisible
    }

    private fun findFirstVisibleItemPosition(): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null)
                .filter { it != RecyclerView.NO_POSITION }
                .maxOrNull() ?: RecyclerView.NO_POSITION

            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> {
                throw UnsupportedOperationException("${layoutManager::class.simpleName} is not supported")
            }
        }
    }
}
