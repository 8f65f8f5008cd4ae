/*
 * This collector does the per-value check used by the external plugin navigation flow. A match is
 * emitted to the wrapped collector unchanged and in order, suspending until that emit returns.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ExternalPluginNavigation values; anything else, null included, is dropped
 * silently.
 */
internal class DiscoverScreenExternalPluginNavigationFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ExternalPluginNavigation) {
            collector.emit(value)
        }
    }
}
