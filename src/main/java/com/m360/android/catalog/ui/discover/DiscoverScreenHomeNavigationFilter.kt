/*
 * This collector does the per-value check used by the home navigation flow. A match is emitted to
 * the wrapped collector unchanged, suspending until that emit returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.home.navigation.HomeNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only HomeNavigation values; all others, and null, are dropped without error.
 */
internal class DiscoverScreenHomeNavigationFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is HomeNavigation) {
            collector.emit(value)
        }
    }
}
