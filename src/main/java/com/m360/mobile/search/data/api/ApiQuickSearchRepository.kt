/*
 * Runs a quick search over courses, paths and activities by building one query per category,
 * starting the requested category calls concurrently inside a coroutine scope, and merging the
 * three outcomes into one result. Categories that were not requested get lazy jobs that are
 * cancelled before they start and are replaced with empty successful results. The merged result is
 * a success if any category succeeded, with each section keeping its own success or failure.
 * Top-level helpers turn filter categories into query keys and trim API results into sections.
 */
package com.m360.mobile.search.data.api

import com.m360.mobile.search.core.boundary.QuickSearchRepository
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.QuickSearchResult
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.core.model.filtersStructure
import com.m360.mobile.search.data.api.entity.ApiQuickSearchActivityResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchCourseResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchPathResults
import com.m360.mobile.search.data.api.entity.ApiSearchQuery
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.exceptionOrNull
import com.m360.mobile.util.isFailure

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.QuickSearchSection
import com.m360.mobile.util.map

class ApiQuickSearchRepository(
    private val searchApi: SearchApi
) : QuickSearchRepository {
    override suspend fun getQuickSearchResults(
        searchString: String,
        sort: Sort,
        filters: FilterSelection,
        limitPerCategory: Int?,
        page: Int,
    ): Either<QuickSearchResult, Throwable> {
        return coroutineScope {
            // All three queries are built even when only one category is requested, and each one
            // carries only the filters that filtersStructure allows for its type.
            val courseQueryParams = mapQueryParams(sort, limitPerCategory, page, filters, searchString, FilterType.Courses)
            val pathQueryParams = mapQueryParams(sort, limitPerCategory, page, filters, searchString, FilterType.Paths)
            val activityQueryParams = mapQueryParams(sort, limitPerCategory, page, filters, searchString, FilterType.Activities)

            // A type of All requests every category, while a single type such as Paths requests
            // only that one.
            val getCourses = listOf(FilterType.All, FilterType.Courses).contains(filters.type)
            val getPaths = listOf(FilterType.All, FilterType.Paths).contains(filters.type)
            val getActivities = listOf(FilterType.All, FilterType.Activities).contains(filters.type)

            // Requested calls start at once and run in parallel, while unrequested ones are
            // created lazily and never send a request.
            val courseDeferred = async(start = coroutineStart(getCourses)) { searchApi.searchCourses(courseQueryParams) }
            val pathDeferred = async(start = coroutineStart(getPaths)) { searchApi.searchPaths(pathQueryParams) }
            val activityDeferred = async(start = coroutineStart(getActivities)) { searchApi.searchActivities(activityQueryParams) }

            // A skipped category is cancelled and treated as an empty success, so it cannot make
            // the all-failed check below come out true. If filters.type matches none of the three,
            // every outcome is an empty success and the result is a success with empty sections.
            val courseResultsOutcome = if (getCourses) courseDeferred.await() else courseDeferred.cancel().run { Success(ApiQuickSearchCourseResults.empty()) }
            val pathResultsOutcome = if (getPaths) pathDeferred.await() else pathDeferred.cancel().run { Success(ApiQuickSearchPathResults.empty()) }
            val activityResultsOutcome = if (getActivities) activityDeferred.await() else activityDeferred.cancel().run { Success(ApiQuickSearchActivityResults.empty()) }

            // Partial results are returned as long as at least one category succeeded
            if (listOf(courseResultsOutcome, pathResultsOutcome, activityResultsOutcome).any { !it.isFailure() }) {
                // The failure branch is reached only when all three outcomes are failures, so the
                // first outcome (courses) always holds an exception and the non-null assertion
                // holds. In the success branch a failed category stays a failure inside its own
                // section.
                Success(
                    QuickSearchResult(
                        courseResultsOutcome.map { it.toSection(limitPerCategory) },
                        pathResultsOutcome.map { it.toSection(limitPerCategory) },
                        activityResultsOutcome.map { it.toSection(limitPerCategory) },
                    ),
                )
            } else
                Failure(
                    listOf(courseResultsOutcome, pathResultsOutcome, activityResultsOutcome)
                        .first()
                        .exceptionOrNull()!!,
                )
        }
    }

    // Unrequested categories are created lazily so they never start before being cancelled
    private fun coroutineStart(getCourses: Boolean): CoroutineStart {
        // The flag applies to whichever category the caller passes, not only to courses.
        return if (getCourses) CoroutineStart.DEFAULT else CoroutineStart.LAZY
    }

    /**
     * When limitPerCategory is null the page size falls back to 25, so for example a null limit on
     * page 2 asks for the second page of 25 items.
     */
    private fun mapQueryParams(
        sort: Sort,
        limitPerCategory: Int?,
        page: Int = 1,
        filters: FilterSelection,
        searchString: String,
        type: FilterType,
    ) = ApiSearchQuery(
        query = searchString,
        sort = mapSortParams(sort),
        filters = mapFilterParams(filters, type),
        page = ApiSearchQuery.PageParams(
            size = limitPerCategory ?: 25,
            current = page,
        ),
    )

    /**
     * A group filter comes from the first context entry whose flag is true and that is a
     * SelectedGroup. For example, with no selected group, a Skill selection of a and b, an empty
     * Tag selection, and a type whose structure allows both, the result is skill mapped to a and
     * b, because empty lists are dropped. A null context adds no group key.
     */
    private fun mapFilterParams(
        filters: FilterSelection,
        type: FilterType,
    ): Map<String, List<String>> {
        return filters.context
            ?.filter { it.second }?.map { it.first }
            ?.filterIsInstance<FilterGroup.SelectedGroup>()
            ?.firstOrNull()
            ?.groupId
            ?.let { mapOf("group" to listOf(it.raw)) }.orEmpty()
            .plus(
                filters.selected
                    .filterKeys { filtersStructure[type].orEmpty().contains(it) }
                    .map { (category, filters) -> category.toKey() to filters.map { it.value } }
                    .filter { it.second.isNotEmpty() }
                    .toMap(),
            )
    }

    private fun mapSortParams(sort: Sort): ApiSearchQuery.SortParams? {
        return when (sort) {
            // Most relevant sends no sort parameters at all.
            Sort.MostRelevant -> null
            Sort.MostRecent -> ApiSearchQuery.SortParams(
                field = ApiSearchQuery.SortParams.Field.CreatedAt,
                order = ApiSearchQuery.SortParams.Order.Desc,
            )
            Sort.AtoZ -> ApiSearchQuery.SortParams(
                field = ApiSearchQuery.SortParams.Field.Name,
                order = ApiSearchQuery.SortParams.Order.Asc,
            )
            Sort.ZtoA -> ApiSearchQuery.SortParams(
                field = ApiSearchQuery.SortParams.Field.Name,
                order = ApiSearchQuery.SortParams.Order.Desc,
            )
        }
    }
}

private const val DEFAULT_PAGE_SIZE = 25

/**
 * This when covers every category with no else branch, so adding a category will not compile until
 * it is given a key.
 */
internal fun FilterCategory.toKey() = when (this) {
    FilterCategory.Skill -> "skill"
    FilterCategory.Tag -> "tag"
    FilterCategory.Language -> "lang"
    FilterCategory.ActivityType -> "activityType"
    FilterCategory.SessionStatus -> "sessionStatus"
    FilterCategory.ExternalProvider -> "externalProvider"
    FilterCategory.ProviderSource -> "providerSource"
    FilterCategory.CompletionStatus -> "completionStatus"
}

/**
 * The limit is applied before mapNotNull, so entries that fail to convert can leave fewer results
 * than the limit. For example, with a limit of 3 and one of the first three entries unconvertible,
 * the section holds 2 results, while totalResults is still copied unchanged from the API.
 */
private fun ApiQuickSearchCourseResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)

/**
 * Uses the same trimming rule as for course results.
 */
private fun ApiQuickSearchPathResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)

/**
 * Uses the same trimming rule as for course results.
 */
private fun ApiQuickSearchActivityResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)
