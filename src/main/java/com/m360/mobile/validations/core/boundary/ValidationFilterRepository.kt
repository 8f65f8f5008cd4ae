package com.m360.mobile.validations.core.boundary

import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting

/**
 * Holds validation list filter state: available and applied filters, the show-only-mine flag and
 * the sorting strategy.
 */
interface ValidationFilterRepository {
    fun getAllAvailableFilters(): List<MultipleSelectionFilter>
    fun getAppliedFilters(): List<MultipleSelectionFilter>
    fun getShowOnlyMine(): Boolean
    fun getSortingStrategy(): ValidationSorting
    fun setAppliedFilters(filters: List<MultipleSelectionFilter>)
    fun setAvailableFilters(filters: List<MultipleSelectionFilter>)
    fun setShowOnlyMine(showOnlyMine: Boolean)
    fun setSortingStrategy(sorting: ValidationSorting)
    /**
     * Clears the stored filter, show-only-mine and sorting state.
     */
    fun reset()
}
