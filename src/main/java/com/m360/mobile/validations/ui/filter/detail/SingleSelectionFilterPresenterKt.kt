/*
 * Builds the sort screen content from an array of sortings, with one option per entry in array
 * order and the title taken from the mine_title string.
 */
@file:JvmName("SingleSelectionFilterPresenterKt")

package com.m360.mobile.validations.ui.filter.detail

import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.core.entity.SingleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.core.entity.getStringResource

internal fun Array<ValidationSorting>.toUiModel(sorting: ValidationSorting): SingleSelectionFilterUiModel.Content {
    return SingleSelectionFilterUiModel.Content(
        title = Strings.get("mine_title"),
        availableFilters = map { sortingType ->
            SingleSelectionFilterUiModel.Content.OptionUiModel(
                id = SingleSelectionFilter.Sort(sortingType),
                title = sortingType.getStringResource(),
                selected = sortingType == sorting
            )
        }
    )
}
