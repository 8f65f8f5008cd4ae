/*
 * Bundles the feed item list with error, refreshing and load-more flags for the view.
 */
package com.m360.android.feed.ui.model

data class FeedUiModel(
    val feed: List<FeedItemUiModel>,
    val error: Boolean,
    val refreshing: Boolean,
    val loadingMore: Boolean
)
