/*
 * This collector does the per-value check behind the search navigation filter flow. The type test
 * on each emission decides whether the downstream emit runs, and values pass in upstream order.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.search.navigation.SearchNavigation

import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentSearchNavigationFilterCollector(private val downstream: FlowCollector<Any?>)
    : FlowCollector<Any?> {
  /**
   * Only SearchNavigation values reach the downstream collector; null and other values are skipped.
   */
  override suspend fun emit(value: Any?) {
    if (value is SearchNavigation) downstream.emit(value)
  }
}
