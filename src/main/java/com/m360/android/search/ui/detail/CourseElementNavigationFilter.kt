/*
 * Passes only CourseElementNavigation values on to the wrapped collector and silently drops every
 * other value, including null.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.player.navigation.CourseElementNavigation

import kotlinx.coroutines.flow.FlowCollector

class CourseElementNavigationFilter(
    private val collector: FlowCollector<CourseElementNavigation>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CourseElementNavigation) {
            collector.emit(value)
        }
    }
}
