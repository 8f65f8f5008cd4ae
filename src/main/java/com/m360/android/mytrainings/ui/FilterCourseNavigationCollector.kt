package com.m360.android.mytrainings.ui

import com.m360.mobile.course.navigation.CourseNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters any navigation emits to keep only the [CourseNavigation].
 */
private class FilterCourseNavigationCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * Null and any non-course values are silently dropped; downstream only ever receives
     * CourseNavigation instances.
     */
    override suspend fun emit(value: Any?) {
        (value as? CourseNavigation)?.let {
            collector.emit(it)
        }
    }

}
