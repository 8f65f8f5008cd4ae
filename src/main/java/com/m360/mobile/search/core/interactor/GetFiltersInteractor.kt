/*
 * Builds the filter panel state for a search query. Static and dynamic filters are merged per
 * category following the layout in filtersStructure, and the skill category is emptied when the
 * platform hides skills. If loading the dynamic filters fails, the error is reported and a Failure
 * is returned before the saved selection is read. Otherwise the saved selection is returned with
 * its context rebuilt around an optional group. Success offers updateSelection to derive changed
 * selections.
 */
package com.m360.mobile.search.core.interactor

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.Id
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.filtersStructure
import com.m360.mobile.search.core.model.forCategory
import com.m360.mobile.search.core.model.withType
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.fold
import com.m360.mobile.util.getOrNull

class GetFiltersInteractor(
    private val filtersRepository: FiltersRepository,
    private val groupRepository: GroupRepository,
    private val localeRepository: LocaleRepository,
    private val platformRepository: PlatformRepository,
) {

    sealed class Response {
        data class Success(
            val filters: Map<FilterType, Map<FilterCategory, List<Filter>>>,
            val selection: FilterSelection,
            val types: List<FilterType>,
        ) : Response() {
            /**
             * These properties only forward to selection, so they always reflect the selection
             * this instance holds.
             */
            val selected: Map<FilterCategory, List<Filter>>
                get() = selection.selected
            val context: List<Pair<FilterGroup, Boolean>>?
                get() = selection.context
            val type: FilterType
                get() = selection.type

            /**
             * Each argument defaults to the current selection's value, and selected is always
             * passed through withType with the chosen type, so changing only the type also
             * reapplies it to the existing selected filters.
             */
            fun updateSelection(
                selected: Map<FilterCategory, List<Filter>> = selection.selected,
                context: List<Pair<FilterGroup, Boolean>>? = selection.context,
                type: FilterType = selection.type,
            ) = copy(
                selection = selection.copy(
                    selected = selected.withType(type),
                    type = type,
                    context = context,
                ),
            )
        }

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(
        query: String,
        groupId: String? = null,
    ): Response {
        val static = filtersRepository.getStaticFilters()

        val dynamic = filtersRepository.getDynamicFilters(
            searchString = query,
            lang = localeRepository.deviceLanguage,
        ).fold(
            { it },
            {
                // The return inside this lambda leaves execute itself, so nothing below runs when
                // the dynamic filters cannot be loaded.
                val error = it.toM360Error()
                error.report()
                return Response.Failure(error)
            },
        )

        val hideSkills = platformRepository.hideSkills()

        // Every category maps to its static filters followed by its dynamic ones: 2 static and 3
        // dynamic skills give 5 entries, or none when hideSkills is true.
        val filters = filtersStructure.mapValues { (_, categories) ->
            categories.associateWith { category ->
                var result = static.forCategory(category) +
                    dynamic.forCategory(category)
                if (category == FilterCategory.Skill && hideSkills) result = emptyList()
                result
            }
        }

        val baseSelection = filtersRepository.getSelectedFilters()
        // A null groupId or a failed lookup leaves group null, which sets context to null and
        // drops any saved context.
        val group = groupId?.let {
            groupRepository.getGroup(
                groupId = Id(raw = it),
            ).getOrNull()
        }

        return Response.Success(
            filters = filters,
            selection = baseSelection.copy(
                context = group?.let { group ->
                    val groupContext = FilterGroup.SelectedGroup(
                        groupId = group.id,
                        groupName = group.name,
                    )

                    // The all-groups flag keeps its saved value and is unchecked when nothing is
                    // saved.
                    val allCheckedContext = baseSelection.context
                        ?.firstOrNull { it.first == FilterGroup.AllGroups }
                        ?.second
                        ?: false
                    // The group flag defaults to checked, so with no saved context the result is
                    // AllGroups unchecked and the group checked.
                    val groupCheckedContext = baseSelection.context
                        ?.firstOrNull { it.first == groupContext }
                        ?.second
                        ?: true

                    listOf(
                        FilterGroup.AllGroups to allCheckedContext,
                        groupContext to groupCheckedContext,
                    )
                },
            ),
            types = FilterType.entries,
        )
    }
}
