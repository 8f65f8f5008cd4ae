/*
 * Sealed, which is what lets FeedUiModelMapper map every kind without an else branch.
 */
package com.m360.android.feed.core.entity.fat

/**
 * A feed entry with the users, courses and programs it names already loaded.
 */
sealed class FatFeedItem {
    abstract val id: String
}
