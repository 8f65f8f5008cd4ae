/*
 * Serves the best group id for publishing from a writable cache; when the cache read fails it asks
 * the source and stores any non-null id it returns.
 */
package com.m360.android.forum.data.cache

import com.m360.android.core.utils.cache.CacheContainer
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.android.forum.core.boundary.WritableBestGroupForPublishingRepository

internal class CachedBestGroupForPublishingRepository(

    private val cache: WritableBestGroupForPublishingRepository,
    private val source: BestGroupForPublishingRepository,

) : BestGroupForPublishingRepository, CacheContainer {

    override suspend fun getBestGroupIdForPublishing(): Result<String?> {
        // An empty cache reports failure, so recoverCatching queries the source; getOrThrow turns
        // a source failure into the returned failure, and a null id is not stored, so later calls
        // query the source again.
        return cache.getBestGroupIdForPublishing().recoverCatching {
            source.getBestGroupIdForPublishing()
                .onSuccess { it?.let(cache::store) }
                .getOrThrow()
        }
    }

    override fun cleanCache() {
        cache.cleanCache()
        source.cleanCache()
    }
}
