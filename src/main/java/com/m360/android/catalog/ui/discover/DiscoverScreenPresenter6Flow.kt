package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collector to a new DiscoverScreenPresenter6Filter, so every upstream value reaches it
 * only through that filter.
 */
internal class DiscoverScreenPresenter6Flow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DiscoverScreenPresenter6Filter(collector))
    }
}
