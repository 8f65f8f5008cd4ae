/*
 * The type check for DiscoverFragmentDiscoverNavigationFilter. Matching values reach the
 * downstream in upstream order, and emit waits for the downstream to return.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.catalog.navigation.DiscoverNavigation
import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentDiscoverNavigationFilterCollector(private val collector: FlowCollector<DiscoverNavigation?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Null and values of other types are skipped without error, even though the downstream type
    // allows null.
    if (value is DiscoverNavigation) {
      collector.emit(value)
    }
  }
}
