/*
 * Turns a detailed filter interactor response and the currently applied filters into a
 * MultipleSelectionFilterUiModel. map dispatches on the response variant: learner and group
 * successes become Content through a matching pair of list and row helpers, and a failure becomes
 * Error. Both list helpers use the two private list extensions to count only applied filters of
 * their own type. The row helpers instead mark selection against the whole applied list.
 */
package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.TypedValidationFilter
import com.m360.mobile.validations.core.interactor.GetDetailedValidationFilterInteractor

class MultipleSelectionFilterUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val errorUiModelMapper: ErrorUiModelMapper
) {

    fun map(
        response: GetDetailedValidationFilterInteractor.Response,
        appliedFilters: List<MultipleSelectionFilter>
    ): MultipleSelectionFilterUiModel {
        return when (response) {
            is GetDetailedValidationFilterInteractor.Response.Success.Learners -> {
                mapLearners(response.filters, appliedFilters)
            }
            is GetDetailedValidationFilterInteractor.Response.Success.Groups -> {
                mapGroups(response.filters, appliedFilters)
            }
            is GetDetailedValidationFilterInteractor.Response.Failure -> {
                MultipleSelectionFilterUiModel.Error(errorUiModelMapper.mapError(response.m360Error))
            }
        }
    }

    private fun mapLearners(
        filters: List<TypedValidationFilter.LearnerValidationFilter>,
        appliedFilters: List<MultipleSelectionFilter>
    ): MultipleSelectionFilterUiModel.Content {
        return MultipleSelectionFilterUiModel.Content(
            title = Strings.get("learners_title"),
            searchBarText = Strings.get("learners_search_hint"),
            selectionCountText = appliedFilters
                .filterByType(MultipleSelectionFilter.Type.LEARNER)
                .getCountString(),
            availableFilters = filters.map { mapLearner(appliedFilters, it) }
        )
    }

    private fun mapLearner(
        appliedFilters: List<MultipleSelectionFilter>,
        learnerFilter: TypedValidationFilter.LearnerValidationFilter
    ): MultipleSelectionFilterUiModel.Content.OptionUiModel {
        return MultipleSelectionFilterUiModel.Content.OptionUiModel(
            id = learnerFilter.id,
            title = learnerFilter.user.name.orEmpty(),
            selected = appliedFilters.any { it.id == learnerFilter.id },
            image = userImageFactory.getPortrait(learnerFilter.user.id)
        )
    }

    private fun mapGroups(
        filters: List<TypedValidationFilter.GroupValidationFilter>,
        appliedFilters: List<MultipleSelectionFilter>
    ): MultipleSelectionFilterUiModel.Content {
        return MultipleSelectionFilterUiModel.Content(
            title = Strings.get("groups_title"),
            searchBarText = Strings.get("groups_search_hint"),
            selectionCountText = appliedFilters
                .filterByType(MultipleSelectionFilter.Type.GROUP)
                .getCountString(),
            availableFilters = filters.map { mapGroup(appliedFilters, it) }
        )
    }

    private fun mapGroup(
        appliedFilters: List<MultipleSelectionFilter>,
        groupFilter: TypedValidationFilter.GroupValidationFilter
    ): MultipleSelectionFilterUiModel.Content.OptionUiModel {
        // Group rows get no subtitle or image, so both keep their null defaults.
        return MultipleSelectionFilterUiModel.Content.OptionUiModel(
            id = groupFilter.id,
            title = groupFilter.name,
            selected = appliedFilters.any { it.id == groupFilter.id }
        )
    }

    private fun List<MultipleSelectionFilter>.getCountString(): String? {
        // An empty list yields null instead of a zero count. Otherwise the size is passed to the
        // plural string, so 3 selected filters gives filter_count_plural with 3.
        return takeUnless { isEmpty() }?.let {
            Strings.get("filter_count_plural", size)
        }
    }

    private fun List<MultipleSelectionFilter>.filterByType(type: MultipleSelectionFilter.Type): List<MultipleSelectionFilter> {
        return filter { it.type == type }
    }
}
