package com.m360.mobile.feed.ui.model

/**
 * Open to the view layer, which adds its own list items such as the loading footer; id identifies
 * an item in the list.
 */
abstract class FeedItemUiModel {
    abstract val id: String
}
