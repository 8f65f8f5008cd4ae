/*
 * Builds the filters screen model by mapping each filter through SearchFilterUiModelMapper and
 * turning the optional result count into a plural label.
 */
package com.m360.android.search.ui.filter.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.search.R
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.ui.filter.model.FiltersListUiModel
import javax.inject.Inject

class FiltersListUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val filterMapper: SearchFilterUiModelMapper
) {

    fun map(
        filters: Map<SearchFilter, Boolean>,
        count: Int?
    ) = FiltersListUiModel(
        filters = filters.map { filterMapper.map(it.key, it.value) },
        resultsCountText = count?.let { resourcesRepository.getQuantityString(R.plurals.search_results_number, it, it) }
    )
}
