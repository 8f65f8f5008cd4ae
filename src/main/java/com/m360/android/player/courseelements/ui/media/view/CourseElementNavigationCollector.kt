/*
 * Adapts CourseElementNavigator to a FlowCollector, so InCourseElementNavigation events from a
 * flow can be collected straight into it, with one navigate call per event in emission order.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class CourseElementNavigationCollector(
    private val navigator: CourseElementNavigator,
) : FlowCollector<InCourseElementNavigation> {
    override suspend fun emit(value: InCourseElementNavigation) {
        navigator.navigate(value)
    }
}
