/*
 * Filters an untyped flow down to its search navigations while keeping the element type Any?, so
 * downstream collectors still receive untyped values.
 */
package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect wraps the collector anew, so only SearchNavigation values come out of this flow.
 */
internal class DiscoverScreenSearchNavigationFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DiscoverScreenSearchNavigationFilter(collector))
    }
}
