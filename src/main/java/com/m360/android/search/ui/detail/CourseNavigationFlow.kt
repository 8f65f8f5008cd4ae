/*
 * Exposes only the CourseNavigation values of an untyped flow, dropping every other value.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.navigation.CourseNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CourseNavigationFlow(private val flow: Flow<*>) : Flow<CourseNavigation> {

    override suspend fun collect(collector: FlowCollector<CourseNavigation>) {
        // Wraps the caller's collector, so filtering happens as each upstream value arrives.
        flow.collect(CourseNavigationCollector(collector))
    }
}
