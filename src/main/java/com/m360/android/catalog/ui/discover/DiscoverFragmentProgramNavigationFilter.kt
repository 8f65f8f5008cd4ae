/*
 * Wraps an untyped upstream so that each collection sees only its program navigations. A fresh
 * filtering collector is created per collect, so separate collections share no state.
 */
package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only the upstream values that are ProgramNavigation; every other value is
 * dropped, not failed.
 */
class DiscoverFragmentProgramNavigationFilter(private val upstream: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(DiscoverFragmentProgramNavigationFilterCollector<Any?>(collector))
  }
}
