/*
 * Holds the filter state as plain fields, with no persistence and no locking. It lasts as long as
 * the instance and starts with nothing applied, show-only-mine off and the DEFAULT sorting.
 */
package com.m360.mobile.validations.filters.data

import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting

/**
 * Keeps the older validations list's filter state in memory, as the current repository does.
 */
class MemoryValidationFilterRepository : ValidationFilterRepository {
    override var showOnlyMine = false
    private var availableFilters: List<MultipleSelectionFilter> = emptyList()
    override var appliedFilters: List<MultipleSelectionFilter> = emptyList()
    override var sortingStrategy: ValidationSorting = ValidationSorting.DEFAULT

    override fun getAllAvailableFilters(): List<MultipleSelectionFilter> = availableFilters

    override fun setAvailableFilters(filters: List<MultipleSelectionFilter>) {
        // Stores the given list itself in place of the previous one; no copy is made.
        availableFilters = filters
    }
}
