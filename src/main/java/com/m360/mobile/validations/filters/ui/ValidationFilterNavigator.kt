/*
 * One call per filter kind; the type tells the detail screen which options to load.
 */
package com.m360.mobile.validations.filters.ui

import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter

/**
 * Opens the detail of one kind of filter from the older filters list.
 */
interface ValidationFilterNavigator {
    fun navigateToMultipleSelection(type: MultipleSelectionFilter.Type)
}
