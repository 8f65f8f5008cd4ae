/*
 * Holds a page of quick-search path entries plus Meta; empty() yields no results with
 * Meta(Page(0)).
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchPathResults(
    val results: List<ApiQuickSearchPath>,
    override val meta: Meta,
) : ApiQuickSearchResult() {

    companion object {
        fun empty() = ApiQuickSearchPathResults(emptyList(), Meta(Page(0)))
    }
}
