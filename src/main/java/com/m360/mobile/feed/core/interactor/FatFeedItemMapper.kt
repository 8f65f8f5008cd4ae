/*
 * Sends a feed item to the course or post toFatFeedItem extension, which resolves the ids the item
 * references through the given dependencies.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.feed.core.entity.CourseFeedItem
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.feed.core.entity.fat.FatFeedItem

class FatFeedItemMapper {
    fun map(item: FeedItem, dependencies: FeedDependencies): FatFeedItem {
        return when (item) {
            is CourseFeedItem -> item.toFatFeedItem(dependencies)
            is PostFeedItem -> item.toFatFeedItem(dependencies)
        }
    }
}
