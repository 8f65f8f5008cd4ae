/*
 * This collector does the per-value check behind the program navigation filter flow. Each emission
 * is tested by type and forwarded, suspending until the downstream emit returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.program.navigation.ProgramNavigation

import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentProgramNavigationFilterCollector<T>(private val downstream: FlowCollector<Any?>)
    : FlowCollector<Any?> {
  /**
   * Null and non-ProgramNavigation values are silently skipped, so the downstream never sees them.
   */
  override suspend fun emit(value: Any?) {
    if (value is ProgramNavigation) downstream.emit(value)
  }
}
