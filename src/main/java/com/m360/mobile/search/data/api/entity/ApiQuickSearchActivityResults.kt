/*
 * Serializable quick-search result that pairs a list of activity entries with the meta required by
 * ApiQuickSearchResult.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchActivityResults(
    val results: List<ApiQuickSearchActivity>,
    override val meta: Meta,
) : ApiQuickSearchResult() {

    companion object {
        /**
         * Builds a result with no entries and a Meta wrapping Page(0).
         */
        fun empty() = ApiQuickSearchActivityResults(listOf(), Meta(Page(0)))
    }
}
