/*
 * An in-memory SearchFilterRepository: the full list is the enum, and the applied list is one
 * field that lasts only as long as the instance.
 */
package com.m360.android.search.data.cache

import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.entity.SearchFilter
import javax.inject.Inject

/**
 * Every search filter, and the ones the user applied, kept in memory for the session.
 */
class CachedSearchFilterRepository @Inject constructor() : SearchFilterRepository {
    /**
     * Starts empty and keeps the last list given, as the same reference, with no check against
     * getAllFilters.
     */
    private var appliedFilters: List<SearchFilter> = emptyList()

    override fun getAllFilters(): List<SearchFilter> = SearchFilter.entries

    override fun getAppliedFilters(): List<SearchFilter> = appliedFilters

    override fun setAppliedFilters(filters: List<SearchFilter>) {
        appliedFilters = filters
    }
}
