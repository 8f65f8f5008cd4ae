/*
 * Lists every search filter, and reads or replaces the applied ones as a whole list.
 */
package com.m360.android.search.core.boundary

import com.m360.android.search.core.entity.SearchFilter

interface SearchFilterRepository {
    fun getAllFilters(): List<SearchFilter>
    fun getAppliedFilters(): List<SearchFilter>
    fun setAppliedFilters(filters: List<SearchFilter>)
}
