package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits only the path navigations of the upstream flow.
internal class PathNavigationFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Wraps the downstream collector per collection, so each collector sees only path
        // navigations.
        upstream.collect(PathNavigationCollector(collector))
    }
}
