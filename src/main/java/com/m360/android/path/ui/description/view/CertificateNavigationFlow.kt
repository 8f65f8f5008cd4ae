/*
 * Narrows a flow to its certificate navigations by collecting the source through
 * CertificateNavigationFilterCollector; every collect starts a separate collection with a fresh
 * filter.
 */
package com.m360.android.path.ui.description.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CertificateNavigationFlow(private val flow: Flow<Any?>) : Flow<Any?> {

    /**
     * Each collect wraps the downstream collector, so only certificate navigations reach it;
     * upstream order is kept.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            collector = CertificateNavigationFilterCollector<Any?>(
                collector = collector
            )
        )
    }
}
