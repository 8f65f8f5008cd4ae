package com.m360.android.forum.core.boundary

import com.m360.android.core.utils.cache.CacheContainer

/**
 * Repository by the outer world to get the best group id to use for sharing the post to the forum.
 */
interface BestGroupForPublishingRepository : CacheContainer {
    /**
     * Returns the best group id to use for sharing the post.
     */
    suspend fun getBestGroupIdForPublishing(): Result<String?>
}
