/*
 * Runs a quick search under the user's saved filters and turns the repository outcome into a
 * Success or Failure response. execute reads the selected filters first and passes them to the
 * search. Their count goes into both kinds of response. A failed search is converted to an
 * M360Error and reported before it is wrapped. A successful one goes through cleanOutcomes.
 */
package com.m360.mobile.search.core.interactor

import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.boundary.QuickSearchRepository
import com.m360.mobile.search.core.model.QuickSearchItem
import com.m360.mobile.search.core.model.QuickSearchResult
import com.m360.mobile.search.core.model.QuickSearchSection
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrDefault

class QuickSearchInteractor(
    private val searchResultsRepository: QuickSearchRepository,
    private val filtersRepository: FiltersRepository,
) {

    sealed class Response {

        /**
         * The three sections default to empty, but filtersCount has no default and must always be
         * given.
         */
        data class Success(
            val query: String,
            val courses: QuickSearchSection<QuickSearchItem.Course> = QuickSearchSection(),
            val paths: QuickSearchSection<QuickSearchItem.Path> = QuickSearchSection(),
            val activities: QuickSearchSection<QuickSearchItem.Activity> = QuickSearchSection(),
            val filtersCount: Int,
        ) : Response()

        data class Failure(
            val filtersCount: Int,
            val error: M360Error,
        ) : Response()
    }

    suspend fun execute(query: String, sort: Sort = Sort.MostRelevant): Response {
        val selectedFilters = filtersRepository.getSelectedFilters()

        // Limit of 3 results per section
        val result = searchResultsRepository.getQuickSearchResults(query, sort, selectedFilters, 3)
        return when (result) {
            is Either.First -> cleanOutcomes(result.value, query, selectedFilters.count())
            is Either.Second -> {
                // report() is called here once for each failed search, before the error is wrapped
                // into Failure.
                val error = result.value.toM360Error().also { it.report() }
                Response.Failure(selectedFilters.count(), error)
            }
        }
    }

    /**
     * Each section of QuickSearchResult is its own outcome, and getOrDefault swaps a failed
     * section for an empty one. For example, 3 courses, a failed paths section and 2 activities
     * give Success with 3 courses, no paths and 2 activities. The section's error is dropped.
     */
    private fun cleanOutcomes(result: QuickSearchResult, query: String, filterCount: Int) =
        Response.Success(
            query = query,
            courses = result.courses.getOrDefault(QuickSearchSection()),
            paths = result.paths.getOrDefault(QuickSearchSection()),
            activities = result.activities.getOrDefault(QuickSearchSection()),
            filtersCount = filterCount,
        )
}
