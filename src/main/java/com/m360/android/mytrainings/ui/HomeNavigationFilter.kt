/*
 * Narrows a stream of arbitrary values to HomeNavigation: matching values go to the wrapped
 * collector, and every other value is dropped without error.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.home.navigation.HomeNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class HomeNavigationFilter(
    private val collector: FlowCollector<HomeNavigation>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is HomeNavigation) {
            // This suspends until the downstream collector returns, so the upstream emitter waits
            // for each navigation to be handled.
            collector.emit(value)
        }
    }
}
