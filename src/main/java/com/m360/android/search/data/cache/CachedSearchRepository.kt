/*
 * Answers search requests from the network and keeps the query string and per-category result
 * counts of the last unfiltered search in memory. getResults always calls the network; when no
 * filters are given, the response's counts are cached alongside the query. getResultsCount reuses
 * those counts only when the query matches and the cached syncTime is after the limit; otherwise
 * it fetches page 0, which can refill the cache. cleanCache drops both fields together.
 */
package com.m360.android.search.data.cache

import com.m360.android.core.utils.cache.CacheContainer
import com.m360.android.search.core.boundary.SearchRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.core.entity.SearchResultsCount
import com.m360.android.search.data.api.NetworkSearchRepository

import javax.inject.Inject

import org.joda.time.DateTime

class CachedSearchRepository @Inject constructor(private val networkSearchRepository: NetworkSearchRepository) :
    SearchRepository, CacheContainer {

    /**
     * Written together with cachedResultsCount, so the cached counts always belong to this query.
     */
    private var query: String? = null

    private var cachedResultsCount: SearchResultsCount? = null

    override suspend fun getResults(
        searchString: String,
        page: Int,
        filters: List<SearchFilter>
    ): SearchResults {

        // No page caching happens here, so every call reaches the network.
        return getNetworkResults(searchString, page, filters)

    }

    private suspend fun getNetworkResults(
        searchString: String,
        page: Int,
        filters: List<SearchFilter>
    ): SearchResults {
        return networkSearchRepository
            .getResults(searchString, page, filters)
            .also {
                // Only unfiltered responses are cached, because their counts cover every category
                // and filtered totals can be derived from them later.
                if (filters.isEmpty()) {
                    cacheResults(searchString, it)
                }
            }
    }

    private fun cacheResults(searchString: String, it: SearchResults) {
        query = searchString
        cachedResultsCount = it.resultsCounts
    }


    override suspend fun getResultsCount(
        searchString: String,
        filters: List<SearchFilter>,
        cacheSyncTimeLimit: DateTime?
    ): Int {
        // When the caller gives no limit, cached counts must be newer than the default limit to be
        // reused.
        val validCacheSyncTimeLimit = cacheSyncTimeLimit ?: DEFAULT_SYNC_TIME_LIMIT

        val cachedResults = getCachedResultsCount(searchString, filters, validCacheSyncTimeLimit)

        // A cache miss fetches page 0 through getNetworkResults, which also refreshes the cache
        // when filters are empty.
        return cachedResults ?: getNetworkResultsCount(searchString, filters)
    }

    /**
     * Returns null when nothing is cached or the cache is invalid. Otherwise it returns
     * totalCount, or a filtered total when filters are present.
     */
    private fun getCachedResultsCount(
        searchString: String,
        filters: List<SearchFilter>,
        cacheSyncTimeLimit: DateTime
    ) = cachedResultsCount
        ?.takeIf { isCacheValid(searchString, it, cacheSyncTimeLimit) }
        ?.run { if (filters.isEmpty()) totalCount else getFilteredResults(filters, this) }


    private fun isCacheValid(
        searchString: String,
        it: SearchResultsCount,
        cacheSyncTimeLimit: DateTime
    ) = query == searchString && it.syncTime.isAfter(cacheSyncTimeLimit)


    /**
     * Keeps only the selected categories and zeroes the rest. A missing count becomes 0. For
     * example, with filters [COURSES] and courses = 4, only 4 is kept before totalCount is taken.
     */
    private fun getFilteredResults(filters: List<SearchFilter>, resultsCount: SearchResultsCount) =
        SearchResultsCount(
            when {
                filters.contains(SearchFilter.PROGRAMS) -> resultsCount.programs ?: 0
                else -> 0
            },
            when {
                filters.contains(SearchFilter.PATHS) -> resultsCount.paths ?: 0
                else -> 0
            },
            when {
                filters.contains(SearchFilter.COURSES) -> resultsCount.courses ?: 0
                else -> 0
            },
            when {
                filters.contains(SearchFilter.USERS) -> resultsCount.users ?: 0
                else -> 0
            },
            when {
                filters.contains(SearchFilter.GROUPS) -> resultsCount.groups ?: 0
                else -> 0
            },
            when {
                filters.contains(SearchFilter.ACTIVITIES) -> resultsCount.activities ?: 0
                else -> 0
            }
        ).totalCount

    private suspend fun getNetworkResultsCount(
        searchString: String,
        filters: List<SearchFilter>
    ) = getNetworkResults(searchString, 0, filters).resultsCounts.totalCount

    /**
     * After this, the next getResultsCount goes to the network.
     */
    override fun cleanCache() {
        query = null
        cachedResultsCount = null
    }

    companion object {
        /**
         * Evaluated once, when the companion is first initialized, so it is one day before that
         * moment.
         */
        private val DEFAULT_SYNC_TIME_LIMIT = DateTime.now().minusDays(1)
    }
}
