/*
 * Filters collected values, passing to the wrapped collector only those that are
 * ExternalPluginNavigation.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class ExternalPluginNavigationCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped without error.
        if (value is ExternalPluginNavigation) collector.emit(value)
    }
}
