/*
 * A typed collector that forwards only CourseElementNavigation values to a wrapped Any? collector.
 * Each forwarded emit suspends until the downstream returns, so order and backpressure pass
 * through unchanged.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.player.navigation.CourseElementNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class SearchActivityCourseElementNavigationFilter<T : Any>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Anything that is not CourseElementNavigation is dropped here without error.
        if (value is CourseElementNavigation) {
            collector.emit(value)
        }
    }
}
