/*
 * Holds the validation list's filter state in memory: the showOnlyMine flag, the filters on offer,
 * the applied filters and the sort order. reset and cleanCache both restore the defaults for
 * showOnlyMine, the applied filters and the sorting. Neither touches the available filters, so
 * those survive a cache clean.
 */
package com.m360.mobile.validations.data

import com.m360.mobile.util.cache.CacheContainer
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting

class MemoryValidationFilterRepository : ValidationFilterRepository, CacheContainer {
    override var showOnlyMine = false
    private var availableFilters: List<MultipleSelectionFilter> = emptyList()
    override var appliedFilters: List<MultipleSelectionFilter> = emptyList()
    override var sortingStrategy: ValidationSorting = ValidationSorting.DEFAULT


    override fun getAllAvailableFilters(): List<MultipleSelectionFilter> = availableFilters

    /**
     * Replaces the whole list with the one given.
     */
    override fun setAvailableFilters(filters: List<MultipleSelectionFilter>) {
        availableFilters = filters
    }

    override fun reset() {
        cleanCache()
    }

    override fun cleanCache() {
        showOnlyMine = false
        appliedFilters = emptyList()
        sortingStrategy = ValidationSorting.DEFAULT

    }
}
