/*
 * A typed collector that passes PathNavigation values to the wrapped Any? collector unchanged.
 * Forwarding suspends until the downstream emit returns, which keeps upstream order and
 * backpressure.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.path.navigation.PathNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class SearchActivityPathNavigationFilter<T : Any>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-PathNavigation values are skipped silently, so an empty or unrelated upstream emits
        // nothing downstream.
        if (value is PathNavigation) {
            collector.emit(value)
        }
    }
}
