/*
 * Narrows an untyped flow to CourseElementNavigation values. Each collection runs the source flow
 * once through a filtering collector, which keeps the upstream order.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.player.navigation.CourseElementNavigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CourseElementNavigationFlow(
    private val flow: Flow<Any?>,
) : Flow<CourseElementNavigation> {
    override suspend fun collect(collector: FlowCollector<CourseElementNavigation>) {
        flow.collect(CourseElementNavigationFilter(collector))
    }

}
