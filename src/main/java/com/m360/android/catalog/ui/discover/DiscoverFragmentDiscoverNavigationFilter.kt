/*
 * Each collect subscribes afresh to the upstream and wraps the downstream in
 * DiscoverFragmentDiscoverNavigationFilterCollector, which does the per-value type check.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.catalog.navigation.DiscoverNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows an untyped upstream to discover navigations; values of any other type never reach the
 * collector.
 */
class DiscoverFragmentDiscoverNavigationFilter(private val upstream: Flow<Any?>) : Flow<DiscoverNavigation?> {
  /**
   * Collection runs in the caller's coroutine and suspends until the upstream completes.
   */
  override suspend fun collect(collector: FlowCollector<DiscoverNavigation?>) {
    upstream.collect(DiscoverFragmentDiscoverNavigationFilterCollector(collector))
  }
}
