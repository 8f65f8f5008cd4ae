/*
 * Feed item holding footer text; every instance shares one fixed id.
 */
package com.m360.mobile.feed.ui.model

data class PinnedPostsFooterUiModel(val text: String) : FeedItemUiModel() {
    override val id: String = "pinnedPostsFooter"
}
