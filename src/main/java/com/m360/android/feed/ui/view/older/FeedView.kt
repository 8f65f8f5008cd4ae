/*
 * Pushes each older FeedUiModel to the list and placeholder. Pull to refresh and downward scrolls
 * that reach the last row come back through Listener. Highlighting is a separate call,
 * highlightItem, rather than part of the model.
 */
package com.m360.android.feed.ui.view.older

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.mobile.design.ErrorUiModel

/**
 * The earlier feed list of the Dagger-era screens: shows the older [FeedUiModel] on the list and its
 * pull to refresh, with the placeholder of an empty or failed feed.
 */
class FeedView(
    private val adapter: FeedRecyclerAdapter,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val recyclerView: RecyclerView,
    private val emptyView: PlaceholderView,
) {

    interface Listener {
        fun onFeedRefresh()
        fun onEndOfFeedReached()
    }

    private var listener: Listener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(EndOfFeedListener())
        swipeRefreshLayout.setOnRefreshListener { listener?.onFeedRefresh() }
    }

    /**
     * Until this runs, refresh and end-of-list events are dropped.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setUiModel(uiModel: FeedUiModel) {
        swipeRefreshLayout.isRefreshing = uiModel.refreshing
        // loadingMore travels with the rows in a single setFeed call.
        adapter.setFeed(uiModel.feed, uiModel.loadingMore)
        // The placeholder waits for refreshing to stop, so it never shows while the spinner does.
        val isEmpty = uiModel.feed.isEmpty() && !uiModel.refreshing
        emptyView.isVisible = isEmpty
        // Only an error rebinds it, with a retry that calls onFeedRefresh as a pull would.
        if (isEmpty && uiModel.error) {
            emptyView.bind(ErrorUiModel.generic.copy(action = { listener?.onFeedRefresh() }))
        }
    }

    /**
     * Brings the given item into view, if the list holds it.
     */
    fun highlightItem(item: FatFeedItem) {
        adapter.getItemPosition(item.id)?.let { recyclerView.scrollToPosition(it) }
    }

    /**
     * Asks for the next page when the last item comes into view while scrolling down.
     */
    private inner class EndOfFeedListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // An empty adapter gives -1. Requiring dy > 0 skips the onScrolled(0, 0) call that
            // RecyclerView makes after layout, so only a user scrolling down can ask for more.
            val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= lastPosition) {
                listener?.onEndOfFeedReached()
            }
        }
    }
}
