/*
 * This collector does the per-value check behind the external navigation filter flow. Each
 * emission is tested by type and, if it matches, forwarded, suspending until the downstream emit
 * returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.util.navigation.ExternalNavigation

import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentExternalNavigationFilterCollector<T>(private val downstream: FlowCollector<Any?>)
    : FlowCollector<Any?> {
  /**
   * Null never matches the type check, so it is filtered out too.
   */
  override suspend fun emit(value: Any?) {
    if (value is ExternalNavigation) downstream.emit(value)
  }
}
