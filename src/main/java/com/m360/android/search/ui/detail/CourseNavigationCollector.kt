package com.m360.android.search.ui.detail

import com.m360.mobile.navigation.CourseNavigation
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the CourseNavigation values of the upstream flow.
class CourseNavigationCollector(
    private val collector: FlowCollector<CourseNavigation>
) : FlowCollector<Any?> {

    /**
     * Values of other types, including null, are dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is CourseNavigation) {
            collector.emit(value)
        }
    }
}
