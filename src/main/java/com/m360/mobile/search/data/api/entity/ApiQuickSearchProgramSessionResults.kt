/*
 * Serializable page of quick-search program session hits plus paging meta, with a factory for an
 * empty page.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchProgramSessionResults(
    val results: List<ApiQuickSearchProgramSession>,
    override val meta: Meta
) : ApiQuickSearchResult() {
    companion object {
        /**
         * Returns no sessions and a Meta wrapping Page(0).
         */
        fun empty() = ApiQuickSearchProgramSessionResults(results = emptyList(), meta = Meta(Page(0)))
    }
}
