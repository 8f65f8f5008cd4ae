/*
 * Filter stage between two flow steps: each classroom navigation goes to the wrapped collector
 * through its suspending emit, so the upstream resumes only after the downstream returns.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.classroom.navigation.ClassroomNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ClassroomNavigation values; any other value or null is dropped without error.
 */
internal class ClassroomNavigationFilterCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is ClassroomNavigation) {
            collector.emit(
                value = value
            )
        }
    }
}
