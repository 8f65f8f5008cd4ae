/*
 * Serializable quick-search result that pairs a list of course entries with the meta required by
 * ApiQuickSearchResult.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchCourseResults(
    val results: List<ApiQuickSearchCourse>,
    override val meta: Meta,
) : ApiQuickSearchResult() {

    companion object {
        /**
         * Builds a result with no entries and a Meta wrapping Page(0).
         */
        fun empty() = ApiQuickSearchCourseResults(listOf(), Meta(Page(0)))
    }
}
