/*
 * Declares the feed data source: a whole feed for a source, optionally given a prior feed state,
 * its pinned posts, or one post by id, each returned as the result or a Throwable.
 */
package com.m360.mobile.feed.core.boundary

import com.m360.mobile.feed.core.entity.Feed
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.util.Either

interface FeedRepository {
    suspend fun getFeed(feedSource: FeedSource, state: Feed.State? = null): Either<Feed, Throwable>

    suspend fun getPinnedPostFeedItems(feedSource: FeedSource): Either<List<FeedItem>, Throwable>

    suspend fun getPostFeedItem(itemId: String): Either<FeedItem, Throwable>
}
