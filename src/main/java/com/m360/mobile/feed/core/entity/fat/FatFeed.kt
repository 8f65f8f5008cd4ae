/*
 * Feed contents, split into pinned items and the regular list.
 */
package com.m360.mobile.feed.core.entity.fat

data class FatFeed(
    val pinnedItems: List<FatFeedItem>,
    val items: List<FatFeedItem>,
    val newPost: FatFeedItem? = null,
) {
    /**
     * Pinned items come first, then regular items.
     */
    val allItems get() = pinnedItems + items
}
