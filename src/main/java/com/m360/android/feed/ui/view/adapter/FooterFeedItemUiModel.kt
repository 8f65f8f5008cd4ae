/*
 * A single shared footer item with a fixed id, marking the loading row.
 */
package com.m360.android.feed.ui.view.adapter

import com.m360.mobile.feed.ui.model.FeedItemUiModel

object FooterFeedItemUiModel : FeedItemUiModel() {

    override val id: String = "footer"
}
