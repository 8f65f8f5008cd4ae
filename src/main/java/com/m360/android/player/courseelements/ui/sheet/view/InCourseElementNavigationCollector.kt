/*
 * Relays each in-course element navigation event from a flow to the course element navigator, one
 * call per event.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation

import kotlinx.coroutines.flow.FlowCollector

private class InCourseElementNavigationCollector(private val navigator: CourseElementNavigator) :
    FlowCollector<InCourseElementNavigation> {
    override suspend fun emit(value: InCourseElementNavigation) {
        // Later events wait until this navigate call returns.
        navigator.navigate(navigation = value)
    }
}
