/*
 * Defines the search data source: one suspending call returns a page of results grouped by
 * category, the other returns only their count; both may throw IOException.
 */
package com.m360.android.search.core.boundary

import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.entity.SearchResults
import org.joda.time.DateTime
import java.io.IOException

interface SearchRepository {
    @Throws(IOException::class)
    suspend fun getResults(searchString: String, page : Int, filters: List<SearchFilter>): SearchResults
    @Throws(IOException::class)
    suspend fun getResultsCount(searchString: String, filters: List<SearchFilter>, cacheSyncTimeLimit: DateTime? = null): Int
}
