/*
 * Performs the same check as PathStepsNavigationFilter, but its downstream accepts Any?, so
 * matches are forwarded without keeping their narrowed type.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.path.navigation.PathStepsNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only PathStepsNavigation values; everything else, null included, is dropped.
 */
class PathStepsNavigationFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PathStepsNavigation) {
            collector.emit(value)
        }
    }
}
