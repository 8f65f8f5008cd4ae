/*
 * The kinds of filter; filtersStructure picks which ones each result type offers.
 */
package com.m360.mobile.search.core.model

enum class FilterCategory {
    Skill,
    Tag,
    Language,
    ActivityType,
    SessionStatus,
    ExternalProvider,
    ProviderSource,
    CompletionStatus,
}
