/*
 * Hands each in-course element navigation event that a flow emits to the course element navigator,
 * one call per event, so events reach it in emission order.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation

import kotlinx.coroutines.flow.FlowCollector

private class InCourseElementNavigationCollector(private val navigator: CourseElementNavigator) :
    FlowCollector<InCourseElementNavigation> {
    override suspend fun emit(value: InCourseElementNavigation) {
        navigator.navigate(value)
    }
}
