package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits only the course navigations of the upstream flow.
internal class CourseNavigationFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call wraps the downstream collector anew, so filtering applies per
        // collection and upstream restarts.
        upstream.collect(CourseNavigationCollector(collector))
    }
}
