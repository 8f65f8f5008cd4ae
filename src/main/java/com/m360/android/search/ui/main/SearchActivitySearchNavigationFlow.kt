/*
 * Each collect subscribes again to the wrapped flow through SearchActivitySearchNavigationFilter.
 * It completes with that flow, and upstream exceptions reach the caller of collect.
 */
package com.m360.android.search.ui.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow so collectors see only its SearchNavigation values.
 */
private class SearchActivitySearchNavigationFlow(
    private val flow: Flow<Any>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(SearchActivitySearchNavigationFilter(collector))
}
