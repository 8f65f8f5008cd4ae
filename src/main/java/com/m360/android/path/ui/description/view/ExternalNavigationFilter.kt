/*
 * Lets an ExternalNavigation collector collect a flow of any values; the is check filters and
 * smart-casts at once, so matches are forwarded with their narrowed type.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.deeplink.navigation.ExternalNavigation

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the ExternalNavigation values.
class ExternalNavigationFilter(private val collector: FlowCollector<ExternalNavigation>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is ExternalNavigation) {
            collector.emit(value)
        }
    }
}
