/*
 * Turns the interactor's response and the currently applied filters into the screen state. Failure
 * becomes Error. Each Success kind fills a Content with its own strings and turns every filter
 * into an option, and learners also get a portrait from their user id.
 */
package com.m360.mobile.validations.filters.ui.detail

import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.interactor.GetDetailedValidationFilterInteractor.Response
import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterContract.UiModel

/**
 * The older multiple-selection screen's model, as the current mapper of that name builds it: a
 * title and search hint per type, the count of applied filters of that type (null when none) and
 * one option per filter, selected when applied.
 */
class MultipleSelectionFilterUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {

    /**
     * An option is selected when its id matches any applied filter, whatever that filter's type; a
     * learner with no name shows an empty title.
     */
    fun map(response: Response, appliedFilters: List<MultipleSelectionFilter>): UiModel = when (response) {
        // Failure carries no detail, so the screen gets the single Error state.
        Response.Failure -> UiModel.Error
        is Response.Success.Learners -> UiModel.Content(
            title = Strings.get("learners_title"),
            searchBarText = Strings.get("learners_search_hint"),
            selectionCountText = appliedFilters.countText(MultipleSelectionFilter.Type.LEARNER),
            availableFilters = response.filters.map { filter ->
                UiModel.Content.OptionUiModel(
                    id = filter.id,
                    title = filter.user.name.orEmpty(),
                    selected = appliedFilters.any { it.id == filter.id },
                    image = userImageFactory.getPortrait(filter.user.id),
                )
            },
        )
        is Response.Success.Groups -> UiModel.Content(
            title = Strings.get("groups_title"),
            searchBarText = Strings.get("groups_search_hint"),
            selectionCountText = appliedFilters.countText(MultipleSelectionFilter.Type.GROUP),
            availableFilters = response.filters.map { filter ->
                UiModel.Content.OptionUiModel(
                    id = filter.id,
                    title = filter.name,
                    selected = appliedFilters.any { it.id == filter.id },
                )
            },
        )
    }

    /**
     * Counts only the applied filters of the given type, and zero gives null. Example: with two
     * learners and one group applied, the learners screen passes 2 to filter_count_plural and the
     * groups screen passes 1.
     */
    private fun List<MultipleSelectionFilter>.countText(type: MultipleSelectionFilter.Type): String? =
        count { it.type == type }.takeIf { it > 0 }?.let { Strings.get("filter_count_plural", it) }
}
