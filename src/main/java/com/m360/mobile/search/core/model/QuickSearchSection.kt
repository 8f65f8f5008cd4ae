/*
 * A section's result items and total count, empty and zero by default.
 */
package com.m360.mobile.search.core.model

data class QuickSearchSection<out R : QuickSearchItem>(
    val results: List<R> = emptyList(),
    val totalResults: Int = 0,
)
