/*
 * Returning Result lets a miss reach the caching repository as a value rather than as an
 * exception, so that repository can turn to the network.
 */
package com.m360.android.forum.core.boundary

import com.m360.android.core.utils.cache.CacheContainer

/**
 * A store of the best group id for publishing: read (a failure when empty) and written by the
 * caching repository in front of the network one.
 */
interface WritableBestGroupForPublishingRepository : CacheContainer {
    fun getBestGroupIdForPublishing(): Result<String>

    fun store(bestGroupIdForPublishing: String)
}
