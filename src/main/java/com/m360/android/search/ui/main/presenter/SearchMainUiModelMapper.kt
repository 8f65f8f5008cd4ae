/*
 * Builds the search screen's result states from batches of search results. Each SearchResults is
 * flattened into one mixed list, and the filtered variant also adds a pluralized label for the
 * total count.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.search.R
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.ui.main.model.SearchMainUiModel
import javax.inject.Inject

internal class SearchMainUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val trainingMapper: TrainingUiModelMapper,
    private val userMapper: UserUiModelMapper,
    private val groupMapper: GroupUiModelMapper,
    private val activitiesMapper: ActivityUiModelMapper
) {

    fun map(results: List<SearchResults>, hasMore: Boolean) = SearchMainUiModel.Results(
        results = results.flatMap(this::getResultsList),
        hasMore = hasMore
    )

    fun mapFiltered(results: List<SearchResults>, hasMore: Boolean, totalCount: Int) =
        SearchMainUiModel.FilteredResults(
            resultCountText = resourcesRepository.getQuantityString(
                R.plurals.search_results_number,
                totalCount,
                totalCount
            ),
            results = results.flatMap(this::getResultsList),
            hasMore = hasMore
        )

    /**
     * Order within each SearchResults is fixed: programs, paths, courses, users, groups, then
     * activities. flatMap appends the lists in input order, and an empty input gives an empty
     * list.
     */
    private fun getResultsList(results: SearchResults): List<Any> =
        results.programs.map(trainingMapper::map) +
            results.paths.map(trainingMapper::map) +
            results.courses.map(trainingMapper::map) +
            results.users.map(userMapper::map) +
            results.groups.map(groupMapper::map) +
            results.activities.map(activitiesMapper::map)
}
