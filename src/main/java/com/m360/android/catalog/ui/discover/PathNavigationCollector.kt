/*
 * Filters collected values, passing to the wrapped collector only those that are PathNavigation;
 * PathNavigationFlow wraps its downstream collector in it.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.path.navigation.PathNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class PathNavigationCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped without error.
        if (value is PathNavigation) collector.emit(value)
    }
}
