/*
 * Filter stage for course navigations: a match reaches the wrapped collector through its
 * suspending emit, so upstream emission waits until the downstream has returned.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.navigation.CourseNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only CourseNavigation values; anything else, null included, is silently skipped.
 */
internal class CourseNavigationFilterCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CourseNavigation) {
            collector.emit(
                value = value
            )
        }
    }
}
