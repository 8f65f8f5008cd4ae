/*
 * Types an untyped flow as path navigations. Each collect wraps the downstream collector in a
 * type-checking collector, so upstream values reach it only through that check.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.path.navigation.PathNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows an untyped upstream to path navigations, dropping every other value.
 */
class DiscoverFragmentPathNavigationFilter(private val upstream: Flow<Any?>) : Flow<PathNavigation?> {
  override suspend fun collect(collector: FlowCollector<PathNavigation?>) {
    upstream.collect(DiscoverFragmentPathNavigationFilterCollector(collector))
  }
}
