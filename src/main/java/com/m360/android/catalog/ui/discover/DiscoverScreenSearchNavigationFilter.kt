/*
 * This collector does the per-value check used by the search navigation flow. A match is emitted
 * to the wrapped collector unchanged and in upstream order, one value at a time, suspending until
 * that emit returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.search.navigation.SearchNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only values that are SearchNavigation; anything else, null included, is dropped
 * silently.
 */
internal class DiscoverScreenSearchNavigationFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null fails the type check, so null emissions never reach the wrapped collector.
        if (value is SearchNavigation) {
            collector.emit(value)
        }
    }
}
