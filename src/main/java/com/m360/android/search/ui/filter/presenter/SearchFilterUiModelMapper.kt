/*
 * Turns a SearchFilter and its enabled flag into a display row, taking the row label from string
 * resources.
 */
package com.m360.android.search.ui.filter.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.search.R
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.ui.filter.model.SearchFilterUiModel
import javax.inject.Inject

class SearchFilterUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {

    fun map(
        filter: SearchFilter,
        isEnabled: Boolean
    ) = SearchFilterUiModel(
        name = getName(filter),
        type = filter,
        isEnabled = isEnabled
    )

    /**
     * Because this when is used as an expression without an else branch, it must cover every
     * SearchFilter case. Adding a new case therefore stops compiling until a label is mapped here,
     * so no filter can appear without a name.
     */
    private fun getName(type: SearchFilter): String = when (type) {
        SearchFilter.PROGRAMS -> resourcesRepository.getString(R.string.search_section_programs)
        SearchFilter.PATHS -> resourcesRepository.getString(R.string.search_section_paths)
        SearchFilter.COURSES -> resourcesRepository.getString(R.string.search_section_courses)
        SearchFilter.USERS -> resourcesRepository.getString(R.string.search_section_users)
        SearchFilter.GROUPS -> resourcesRepository.getString(R.string.search_section_groups)
        SearchFilter.ACTIVITIES -> resourcesRepository.getString(R.string.search_section_activities)
    }
}
