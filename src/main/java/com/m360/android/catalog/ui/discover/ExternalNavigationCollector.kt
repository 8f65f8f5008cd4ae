/*
 * Filters collected values, passing to the wrapped collector only those that are
 * ExternalNavigation; ExternalNavigationFlow wraps its downstream collector in it.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.deeplink.navigation.ExternalNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class ExternalNavigationCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped without error.
        if (value is ExternalNavigation) collector.emit(value)
    }
}
