package com.m360.mobile.feed.ui.model

/**
 * Sealed so views can match every feed item kind exhaustively; id identifies an item in the list.
 */
sealed class FeedItemUiModel {
    abstract val id: String
}
