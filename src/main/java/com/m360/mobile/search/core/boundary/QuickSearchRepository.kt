package com.m360.mobile.search.core.boundary

import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.QuickSearchResult
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.util.Either

/**
 * Results come back grouped by category; paging and the per-category limit are set per call.
 */
interface QuickSearchRepository {

    /**
     * get quick search results based on filters and search string.
     *
     * @param limitPerCategory number of results to set per category, ignoring it if null.
     * @param page the page to request, 1 based.
     */
    suspend fun getQuickSearchResults(
        searchString: String,
        sort: Sort,
        filters: FilterSelection,
        limitPerCategory: Int? = null,
        page: Int = 1,
    ): Either<QuickSearchResult, Throwable>
}
