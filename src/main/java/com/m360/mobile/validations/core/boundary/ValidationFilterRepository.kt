/*
 * Holds the state for filtering and sorting validation lists: the available filters, the applied
 * ones, an only-mine flag and the sort order, plus a reset operation.
 */
package com.m360.mobile.validations.core.boundary

import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting

interface ValidationFilterRepository {
    fun getAllAvailableFilters(): List<MultipleSelectionFilter>
    var appliedFilters: List<MultipleSelectionFilter>
    var showOnlyMine: Boolean
    var sortingStrategy: ValidationSorting
    fun setAvailableFilters(filters: List<MultipleSelectionFilter>)
    fun reset()
}
