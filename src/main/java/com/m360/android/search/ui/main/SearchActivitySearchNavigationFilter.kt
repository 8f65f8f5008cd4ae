/*
 * A typed collector that sends SearchNavigation values on to the wrapped Any? collector. It
 * suspends until each emit returns, so upstream order and backpressure are kept.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.search.navigation.SearchNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class SearchActivitySearchNavigationFilter<T : Any>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other value types are discarded; only SearchNavigation passes through unchanged.
        if (value is SearchNavigation) {
            collector.emit(value)
        }
    }
}
