/*
 * Launch options for the search screen: all fields are optional, and SearchPresenter.start turns
 * the ones that are set into the group, sort, saved filters and an initial query.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.search.core.model.Sort

data class SearchParams(
    val groupId: String? = null,
    val type: SearchResultSectionType? = null,
    val sort: Sort? = null,
    val tagIds: List<String> = emptyList(),
    val catalogId: String? = null,
    val query: String? = null,
    val providerSource: String? = null,
    val lang: String? = null,
)
