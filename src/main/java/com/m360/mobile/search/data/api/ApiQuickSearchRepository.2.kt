package com.m360.mobile.search.data.api

import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.QuickSearchSection
import com.m360.mobile.search.data.api.entity.ApiQuickSearchActivityResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchCourseResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchPathResults

/**
 * Page size used when a caller gives none.
 */
private const val DEFAULT_PAGE_SIZE = 25

/**
 * Maps each filter category to its query key; Language uses the short form "lang".
 */
internal fun FilterCategory.toKey() = when (this) {
    FilterCategory.Skill -> "skill"
    FilterCategory.Tag -> "tag"
    FilterCategory.Language -> "lang"
    FilterCategory.ActivityType -> "activityType"
    FilterCategory.SessionStatus -> "sessionStatus"
    FilterCategory.ExternalProvider -> "externalProvider"
    FilterCategory.ProviderSource -> "providerSource"
    FilterCategory.CompletionStatus -> "completionStatus"
}

/**
 * A null resultLimit keeps every result; otherwise only the first resultLimit items are mapped.
 * Items whose toEntity() returns null are dropped after the cut, so a limit of 5 can yield fewer
 * than 5 results. totalResults always comes from the response.
 */
private fun ApiQuickSearchCourseResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)

private fun ApiQuickSearchPathResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)

private fun ApiQuickSearchActivityResults.toSection(
    resultLimit: Int? = null,
) = QuickSearchSection(
    results = results.take(resultLimit ?: results.size).mapNotNull { it.toEntity() },
    totalResults = this.totalResults,
)
