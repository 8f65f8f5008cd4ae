/*
 * Lets a PathStepsNavigation collector collect a flow of any values; the is check filters and
 * smart-casts together, so the forwarded value needs no cast.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.path.navigation.PathStepsNavigation

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the PathStepsNavigation values.
class PathStepsNavigationFilter(private val collector: FlowCollector<PathStepsNavigation>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is PathStepsNavigation) {
            collector.emit(value)
        }
    }
}
