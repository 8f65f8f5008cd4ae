/*
 * Adapts a flow of course navigation events into calls on a course navigator, forwarding each
 * emitted value unchanged.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes [CourseNavigation] events to the [CourseNavigator].
 */
private class CourseNavigationCollector(
    private val navigator: CourseNavigator
) : FlowCollector<CourseNavigation> {

    override suspend fun emit(value: CourseNavigation) {
        // Called once per collected value, in the collecting coroutine.
        navigator.navigate(value)
    }

}
