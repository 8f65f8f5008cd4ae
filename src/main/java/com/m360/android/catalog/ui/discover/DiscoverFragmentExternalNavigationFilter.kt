/*
 * Wraps an untyped upstream flow so that each collection sees only its ExternalNavigation values.
 * It does this by handing every collect a fresh type-checking collector around the downstream one.
 */
package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only upstream values that are ExternalNavigation; the rest are dropped.
 */
class DiscoverFragmentExternalNavigationFilter(private val upstream: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(DiscoverFragmentExternalNavigationFilterCollector<Any?>(collector))
  }
}
