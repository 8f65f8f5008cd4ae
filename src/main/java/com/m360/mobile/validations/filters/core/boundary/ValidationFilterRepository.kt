/*
 * Shared filter state read and written through plain properties. The available filters are set and
 * fetched as one whole list, which the detail interactor narrows by type.
 */
package com.m360.mobile.validations.filters.core.boundary

import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.ValidationSorting

/**
 * Filter state of the older validations list: the applied filters, the show-only-mine flag, the
 * sorting strategy, and the filters that can be applied.
 */
interface ValidationFilterRepository {
    var appliedFilters: List<MultipleSelectionFilter>
    var showOnlyMine: Boolean
    var sortingStrategy: ValidationSorting
    fun getAllAvailableFilters(): List<MultipleSelectionFilter>
    fun setAvailableFilters(filters: List<MultipleSelectionFilter>)
}
