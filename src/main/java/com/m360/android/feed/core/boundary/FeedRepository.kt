/*
 * Declares feed lookups, by source or by post item id, each wrapped in a Kotlin Result that
 * carries either the value or a failure.
 */
package com.m360.android.feed.core.boundary

import com.m360.android.feed.core.entity.Feed
import com.m360.android.feed.core.entity.FeedSource
import com.m360.android.feed.core.entity.PostFeedItem

interface FeedRepository {

    /**
     * The optional state has the same type that every returned Feed carries, and it defaults to
     * null.
     */
    fun getFeed(feedSource: FeedSource, state: Feed.State? = null): Result<Feed>
    fun getPostFeedItem(itemId: String): Result<PostFeedItem>
}
