/*
 * Defines the two search destinations a SearchNavigator accepts. Detail needs a query, sort, type
 * and title, while every Quick field is optional.
 */
package com.m360.mobile.search.navigation

import com.m360.mobile.navigation.Navigation

public sealed class SearchNavigation : Navigation() {
  public data class Detail(
    val query: String,
    val sort: String,
    val type: String,
    val title: String,
    val count: Int? = null,
    val groupId: String? = null,
    val loadDefaultFilters: Boolean = false,
  ) : SearchNavigation()

  /**
   * Built by the search deep-link processor; tagIds defaults to an empty list instead of null.
   */
  public data class Quick(
    val groupId: String? = null,
    val type: String? = null,
    val sort: String? = null,
    val tagIds: List<String> = emptyList(),
    val catalogId: String? = null,
    val query: String? = null,
    val providerSource: String? = null,
    val lang: String? = null,
  ) : SearchNavigation()
}
