/*
 * Keeps the best group id for publishing in memory until it is cleared.
 */
package com.m360.android.forum.data.cache

import com.m360.android.forum.core.boundary.WritableBestGroupForPublishingRepository
import java.util.NoSuchElementException

internal class RamBestGroupForPublishingRepository : WritableBestGroupForPublishingRepository {

    private var bestGroupIdForPublishing: String? = null

    /**
     * Returns a failure wrapping NoSuchElementException while nothing is stored, which makes the
     * cached repository fall back to its source.
     */
    override fun getBestGroupIdForPublishing(): Result<String> {
        return runCatching {
            bestGroupIdForPublishing ?: throw NoSuchElementException()
        }
    }

    override fun store(bestGroupIdForPublishing: String) {
        this.bestGroupIdForPublishing = bestGroupIdForPublishing
    }

    /**
     * Resetting to null makes the next read fail again.
     */
    override fun cleanCache() {
        bestGroupIdForPublishing = null
    }
}
