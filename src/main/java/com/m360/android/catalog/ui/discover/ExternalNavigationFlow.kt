package com.m360.android.catalog.ui.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits only the external navigations of the upstream flow.
internal class ExternalNavigationFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A fresh filtering collector wraps each downstream collector, so upstream is collected
        // once per call.
        upstream.collect(ExternalNavigationCollector(collector))
    }
}
