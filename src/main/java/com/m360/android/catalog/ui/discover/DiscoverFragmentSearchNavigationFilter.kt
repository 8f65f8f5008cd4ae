/*
 * Filters an untyped upstream flow down to its search navigations while keeping the element type
 * Any?, so collectors still receive untyped values.
 */
package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentSearchNavigationFilter(private val upstream: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Each collect wraps the downstream collector in a fresh filtering collector, so nothing is
    // shared between separate collections of this flow.
    upstream.collect(DiscoverFragmentSearchNavigationFilterCollector(collector))
  }
}
