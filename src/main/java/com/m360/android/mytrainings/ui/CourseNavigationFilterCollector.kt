/*
 * Passes on only values that are CourseNavigation instances; every other value is dropped without
 * error, so the wrapped collector never receives it.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.CourseNavigation
import kotlinx.coroutines.flow.FlowCollector

class CourseNavigationFilterCollector<T> (
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CourseNavigation) {
            collector.emit(value)
        }
    }
}
