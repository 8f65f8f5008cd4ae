/*
 * Stores the filter list that later searches apply: set passes the request's filters to the filter
 * repository on the IO dispatcher, and SearchInteractor reads them back through getAppliedFilters
 * before each search.
 */
package com.m360.android.search.core.interactor

import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SetSearchFiltersInteractor @Inject constructor(
    private val filterRepository: SearchFilterRepository
) {
    suspend fun set(request: Request) {
        withContext(Dispatchers.IO) {
            filterRepository.setAppliedFilters(request.filters)
        }
    }

    data class Request(
        val filters: List<SearchFilter>,
    )
}
