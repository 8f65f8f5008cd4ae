/*
 * Holds the current filter state: chosen filters per category, the result type and an optional
 * group context.
 */
package com.m360.mobile.search.core.model

import kotlin.Pair

/**
 * For example, two Skill filters and one Tag filter with type Courses and no context count as 4.
 */
data class FilterSelection(
    val selected: Map<FilterCategory, List<Filter>>,
    val type: FilterType,
    val context: List<Pair<FilterGroup, Boolean>>? = null,
) {

    // A present context always counts as a single filter.
    fun count(): Int =
        selected.values.sumOf { it.size } +
                (context?.filter { it.second }?.filterIsInstance<FilterGroup.SelectedGroup>()?.let { 1 } ?: 0) +
                (type.takeIf { it != FilterType.All }?.let { 1 } ?: 0)
}
