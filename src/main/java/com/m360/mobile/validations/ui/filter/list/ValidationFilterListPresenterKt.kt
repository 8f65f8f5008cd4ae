/*
 * Turns a successful filter load plus the current choices into list-screen Content. It produces
 * one row per distinct filter type, in natural sort order, and labels each row with how many
 * applied filters share that type.
 */
@file:JvmName("ValidationFilterListPresenterKt")

package com.m360.mobile.validations.ui.filter.list

import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.core.entity.getStringResource
import com.m360.mobile.validations.core.interactor.LoadValidationFilterInteractor.Response
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListUiModel.Content
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListUiModel.Content.MultipleSelection

/**
 * Zero gets its own no-filter text. Any other count, including 1, uses the plural resource with
 * that count: 3 gives filter_count_plural with 3.
 */
private fun getNumberSelectedString(quantity: Int) = when (quantity) {
    0 -> Strings.get("no_filter")

    else -> Strings.get("filter_count_plural", quantity)
}

fun Response.Success.toUiModel(
    sortingStrategy: ValidationSorting,
    showOnlyMine: Boolean,
    appliedFilters: List<MultipleSelectionFilter>,
): Content = ValidationFilterListUiModel.Content(
    sorting = sortingStrategy,
    showOnlyMine = showOnlyMine,
    availableFilters = filters
        .groupBy { it.type }
        .keys
        .sorted()
        .map { type ->
            createUiModel(type, appliedFilters)
        },
)

private fun createUiModel(
    type: MultipleSelectionFilter.Type,
    appliedFilters: List<MultipleSelectionFilter>
): MultipleSelection {
    // Applied filters of other types are not counted, so a type with none applied shows the zero
    // text.
    val numberSelected = appliedFilters.count { it.type == type }
    return MultipleSelection(
        id = type,
        title = type.getStringResource(),
        numberSelectedString = getNumberSelectedString(numberSelected),
    )
}
