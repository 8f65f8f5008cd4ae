/*
 * Filters an untyped flow down to its external plugin navigations while keeping the element type
 * Any?, so downstream collectors still receive untyped values.
 */
package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collector to a new DiscoverScreenExternalPluginNavigationFilter, so every upstream value reaches it
 * only through that filter.
 */
internal class DiscoverScreenExternalPluginNavigationFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DiscoverScreenExternalPluginNavigationFilter(collector))
    }
}
