/*
 * Turns a successful filter load plus the stored settings into the list screen's Content model. It
 * builds one row per filter type, with text saying how many applied filters share that type.
 */
@file:JvmName("ValidationFilterListPresenterKt")

package com.m360.mobile.validations.filters.ui.list

import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting
import com.m360.mobile.validations.filters.core.entity.stringResource
import com.m360.mobile.validations.filters.core.interactor.LoadValidationFilterInteractor

private fun createUiModel(
    type: MultipleSelectionFilter.Type,
    filters: List<MultipleSelectionFilter>
): ValidationFilterListContract.UiModel.Content.MultipleSelection {
    // Matching is by type only; for example, if three filters are applied and two have this type,
    // the count is 2.
    val appliedFilters = filters
        .filter { type == it.type }
    return ValidationFilterListContract.UiModel.Content.MultipleSelection(
        id = type,
        numberSelectedString = appliedFilters.size
            .getNumberSelectedString(),
        title = type.stringResource
    )
}

private fun Int.getNumberSelectedString(): String {
    // Zero gets its own string instead of the plural form with 0.
    return if (this == 0) {
        Strings.get("no_filter")
    } else {
        Strings.get("filter_count_plural", this)
    }
}

fun LoadValidationFilterInteractor.Response.Success.toUiModel(
    sortingStrategy: ValidationSorting,
    showOnlyMine: Boolean,
    appliedFilters: List<MultipleSelectionFilter>,
): ValidationFilterListContract.UiModel.Content {
    return ValidationFilterListContract.UiModel.Content(
        sorting = sortingStrategy,
        showOnlyMine = showOnlyMine,
        // one entry per filter type, ordered by type
        availableFilters = filters.distinctBy { it.type }
            .sortedBy { it.type }
            .map {
                // Row types come from the loaded filters while counts come from appliedFilters, so
                // an applied type missing from the load gets no row.
                createUiModel(it.type, filters = appliedFilters)
            }
    )

}
