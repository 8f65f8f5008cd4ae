/*
 * Turns each FeedUiModel into view state and writes the banner and pin request into Compose state
 * that bannerView's content reads. User actions come back through the one Listener, which is also
 * handed to the adapter for row taps. Before setListener is called, every callback is dropped by
 * the safe calls.
 */
package com.m360.android.feed.ui.view

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.PinConfirmationPopup
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel

/**
 * Shows a feed on the views of its screen: the list and its pull to refresh, the placeholder of
 * an empty or failed feed, the banner and pin confirmation drawn in [bannerView], and the post
 * actions sheet. The list shows [delegateAdapter] when the screen wraps the feed adapter in its own.
 */
class FeedView(
    private val adapter: FeedRecyclerAdapter,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val recyclerView: RecyclerView,
    private val emptyView: PlaceholderView,
    private val bannerView: ComposeView,
    private val fragmentManager: FragmentManager,
    delegateAdapter: RecyclerView.Adapter<*>? = null,
) {

    /**
     * Extends the adapter's listener, so one object answers both row taps and the screen-level
     * actions below.
     */
    interface Listener : FeedRecyclerAdapter.Listener {
        fun onFeedRefresh()
        fun onEndOfFeedReached()
        fun onPostReport(postId: String)
        fun onPostBlock(postId: String)
        fun onPostPinStateToggle(postId: String, confirmed: Boolean)
        fun onCancelPinConfirmation()
        fun onClosePostActions()
        fun onBannerDismiss()
    }

    private var listener: Listener? = null
    private var uiModel: FeedUiModel? = null
    private var postActionsBottomSheet: PostActionsBottomSheet? = null
    private val banner = mutableStateOf<FeedUiModel.Banner?>(null)
    private val pinConfirmationRequest = mutableStateOf<FeedUiModel.PinConfirmationRequest?>(null)

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // When a delegate is given, the list shows it, while setFeed and setNoMore still go to
        // adapter. The end-of-feed count below then comes from the delegate.
        recyclerView.adapter = delegateAdapter ?: adapter
        recyclerView.addOnScrollListener(EndOfFeedListener())
        swipeRefreshLayout.setOnRefreshListener { listener?.onFeedRefresh() }
        bannerView.setContent {
            M360Theme {
                val shownBanner = banner.value
                AnimatedBanner(visible = shownBanner != null) {
                    shownBanner?.let {
                        ExtendedBanner(
                            title = it.title,
                            message = it.message,
                            onClose = { listener?.onBannerDismiss() },
                        )
                    }
                }
                // A null request composes nothing, which removes the popup. Confirming toggles the
                // pin with confirmed true, unlike the sheet's toggle, which sends false.
                pinConfirmationRequest.value?.let { request ->
                    PinConfirmationPopup(
                        request = request,
                        onPositiveClick = { listener?.onPostPinStateToggle(request.postId, true) },
                        onCancel = { listener?.onCancelPinConfirmation() },
                    )
                }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
        adapter.listener = listener
    }

    fun setUiModel(uiModel: FeedUiModel) {
        // The previous model is kept only to compare highlights. The first model always qualifies,
        // since previous is null. With highlight p1 on an empty feed, a following model with p1
        // and rows still scrolls, but the next p1 model after that does not. An id the adapter
        // cannot place gives null and no scroll.
        val previous = this.uiModel
        this.uiModel = uiModel

        swipeRefreshLayout.isRefreshing = uiModel.isRefreshing
        // The feed is set before the highlight scroll, so getItemPosition searches the new rows.
        adapter.setFeed(uiModel.feed)
        // Negated: while isLoadingMore is true setNoMore gets false, and once loading stops it
        // gets true.
        adapter.setNoMore(!uiModel.isLoadingMore)
        showPlaceholder(uiModel)

        // Scrolls once per highlighted item, when it first shows up in the feed.
        uiModel.highlightedItemId
            ?.takeIf { it != previous?.highlightedItemId || previous.feed.isEmpty() }
            ?.let { adapter.getItemPosition(it) }
            ?.let { recyclerView.scrollToPosition(it) }

        banner.value = uiModel.banner
        pinConfirmationRequest.value = uiModel.pinConfirmationRequest
        showPostActions(uiModel.postActions)
    }

    private fun showPlaceholder(uiModel: FeedUiModel) {
        // The placeholder waits while a refresh runs, so an empty feed that is refreshing shows
        // the spinner and not the placeholder.
        val isEmpty = uiModel.feed.isEmpty() && !uiModel.isRefreshing
        emptyView.isVisible = isEmpty
        // An empty feed without an error leaves the placeholder's current content as it is. The
        // error retry calls onFeedRefresh, just as a pull does.
        if (isEmpty && uiModel.hasError) {
            emptyView.bind(ErrorUiModel.generic.copy(action = { listener?.onFeedRefresh() }))
        }
    }

    /**
     * Keeps at most one sheet. A null dismisses it, the first non-null actions create and show it,
     * and later ones only replace its postActions state.
     */
    private fun showPostActions(postActions: FeedUiModel.PostActions?) {
        val sheet = postActionsBottomSheet
        when {
            postActions == null -> {
                // The field is cleared before dismissing, which is what lets onDismiss below tell
                // this dismissal from a user's.
                postActionsBottomSheet = null
                sheet?.dismissAllowingStateLoss()
            }
            sheet == null -> PostActionsBottomSheet(
                onReport = { listener?.onPostReport(it) },
                onBlock = { listener?.onPostBlock(it) },
                onPinStateToggle = { listener?.onPostPinStateToggle(it, false) },
                onDismiss = {
                    // Dismissed by the user, not by a model without post actions.
                    if (postActionsBottomSheet != null) {
                        postActionsBottomSheet = null
                        listener?.onClosePostActions()
                    }
                },
            ).also {
                it.postActions.value = postActions
                postActionsBottomSheet = it
                it.show(fragmentManager, POST_ACTIONS_TAG)
            }
            else -> sheet.postActions.value = postActions
        }
    }

    /**
     * Asks for the next page when the last item comes into view while scrolling down.
     */
    private inner class EndOfFeedListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // With 10 items lastPosition is 9, and the callback fires on every downward scroll
            // step while row 9 is visible, so the listener can hear it several times per page. dy
            // > 0 skips upward scrolls and the onScrolled(0, 0) call that RecyclerView makes after
            // layout.
            val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= lastPosition) {
                listener?.onEndOfFeedReached()
            }
        }
    }

    private companion object {
        const val POST_ACTIONS_TAG = "PostActionsBottomSheet"
    }
}
