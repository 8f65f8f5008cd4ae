/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * CourseNavigationFilterCollector, which leaves only CourseNavigation values.
 */
package com.m360.android.mytrainings.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CourseNavigationFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(CourseNavigationFilterCollector(collector))
    }
}
