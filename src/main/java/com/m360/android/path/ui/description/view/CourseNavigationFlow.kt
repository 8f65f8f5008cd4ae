/*
 * Exposes an upstream flow as a nullable-typed flow whose emissions reach the caller only through
 * a CourseNavigationFilterCollector wrapper.
 */
package com.m360.android.path.ui.description.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CourseNavigationFlow(private val flow: Flow<Any>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A fresh wrapper is built on every collect call, so separate collections never share
        // wrapper state.
        flow.collect(
                collector = CourseNavigationFilterCollector<Any?>(
                        collector = collector
                )
        )
    }
}
