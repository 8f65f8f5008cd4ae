/*
 * Each collect call collects upstream again with a newly built filter, so concurrent collectors
 * share no filter instance.
 */
package com.m360.android.mytrainings.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MyWorkNavigationFilterFlow(
    val upstream: Flow<Any>,
) : Flow<Any> {
    /**
     * Collection is delegated through the filter, so only MyWorkNavigation values reach the
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            collector = collector.asNavigationFilter,
        )
    }
}
