/*
 * Defines access to search filters: a fixed static set, a per-query dynamic set that can fail, and
 * a saved selection that is written and read back.
 */
package com.m360.mobile.search.core.boundary

import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.util.Either

interface FiltersRepository {

    fun getStaticFilters(): Map<FilterCategory, List<Filter>>

    /**
     * Failures come back on the Throwable side of Either instead of being thrown.
     */
    suspend fun getDynamicFilters(
        searchString: String,
        lang: String,
    ): Either<Map<FilterCategory, List<Filter>>, Throwable>

    fun saveSelectedFilters(selection: FilterSelection)

    fun getSelectedFilters(): FilterSelection
}
