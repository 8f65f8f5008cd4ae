/*
 * Filters collected values, passing to the wrapped collector only those that are CourseNavigation;
 * CourseNavigationFlow wraps its downstream collector in it.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.navigation.CourseNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class CourseNavigationCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped without error.
        if (value is CourseNavigation) collector.emit(value)
    }
}
