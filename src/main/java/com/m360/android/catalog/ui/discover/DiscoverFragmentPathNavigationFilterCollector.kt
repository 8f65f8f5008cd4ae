/*
 * This collector does the per-value check behind the path navigation filter flow. Matching values
 * are forwarded one at a time, and each emit suspends until the downstream emit returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.path.navigation.PathNavigation
import kotlinx.coroutines.flow.FlowCollector

class DiscoverFragmentPathNavigationFilterCollector(private val collector: FlowCollector<PathNavigation?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // The is-check rejects null, so downstream never receives null despite its nullable type.
    if (value is PathNavigation) {
      collector.emit(value)
    }
  }
}
