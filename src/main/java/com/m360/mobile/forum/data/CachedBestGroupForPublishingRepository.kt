/*
 * Keeps the best group id for publishing in memory after the first successful API fetch, so later
 * calls skip the network until cleanCache clears it. Failed fetches store nothing, so the next
 * call tries the API again.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.mobile.forum.data.api.ForumApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.cache.CacheContainer

import java.util.NoSuchElementException
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.onSuccess

internal class CachedBestGroupForPublishingRepository(
    private val forumApi: ForumApi,
) : BestGroupForPublishingRepository, CacheContainer {

    private var bestGroupIdForPublishing: String? = null

    override suspend fun getBestGroupIdForPublishing(): Either<String, Throwable> {
        // Serve the cached id when present, otherwise fetch it and remember it
        runCatching {
            // runCatching is inline, so this return leaves the whole method when an id is cached.
            // When nothing is cached, the thrown NoSuchElementException is caught and execution
            // falls through to the fetch below.
            return Success(bestGroupIdForPublishing ?: throw NoSuchElementException())
        }

        return forumApi.getBestGroupForPublishing().mapFirst { it._id }
            .onSuccess { bestGroupIdForPublishing = it }
    }

    override fun cleanCache() {
        bestGroupIdForPublishing = null
    }
}
