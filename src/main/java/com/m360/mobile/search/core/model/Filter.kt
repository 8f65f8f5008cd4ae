/*
 * Holds search filter choices, a fixed table of which filter categories each result type offers,
 * and lookup helpers over maps keyed by type and category. Each helper returns an empty map or
 * list when a key is absent.
 */
package com.m360.mobile.search.core.model

/**
 * One choice of a search filter: the value sent to the search and the label shown for it.
 */
data class Filter(
    val value: String,
    val label: String,
)

/**
 * Filter categories each result type offers. Activities leave out Skill, and only Courses offers
 * CompletionStatus and ExternalProvider.
 */
val filtersStructure = mapOf(
    FilterType.All to listOf(
        FilterCategory.Skill,
        FilterCategory.Tag,
        FilterCategory.Language,
        FilterCategory.ProviderSource
    ),
    FilterType.Courses to listOf(
        FilterCategory.Skill,
        FilterCategory.Tag,
        FilterCategory.CompletionStatus,
        FilterCategory.Language,
        FilterCategory.ProviderSource,
        FilterCategory.ExternalProvider,
    ),
    FilterType.Paths to listOf(
        FilterCategory.Skill,
        FilterCategory.Tag,
        FilterCategory.SessionStatus,
        FilterCategory.Language,
    ),
    FilterType.Activities to listOf(
        FilterCategory.Tag,
        FilterCategory.Language,
        FilterCategory.ActivityType,
    )
)

fun Map<FilterType, Map<FilterCategory, List<Filter>>>.forType(type: FilterType) =
    this.getOrDefault(type, emptyMap())

fun Map<FilterCategory, List<Filter>>.forCategory(category: FilterCategory) =
    getOrDefault(category, emptyList())

/**
 * Keeps only the categories that filtersStructure lists for the type, so for Activities any Skill
 * entries are dropped.
 */
fun Map<FilterCategory, List<Filter>>.withType(type: FilterType) = filter {
    filtersStructure.getOrDefault(type, emptyList()).contains(it.key)
}

/**
 * Nothing selected, type All and no context, so count() gives 0.
 */
val defaultFilterSelection = FilterSelection(emptyMap(), FilterType.All)
