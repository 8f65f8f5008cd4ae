/*
 * Adapts a navigator of any navigation into a flow collector for the external plugin navigation
 * flow. Equality compares the wrapped navigator rather than the collector instance, so two
 * collectors around one navigator count as a single entry in sets and maps.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverScreenExternalPluginNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    /**
     * Forwards every navigation unchanged; this collector never drops or reorders values.
     */
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }

    // Collectors are equal when they forward to the same navigator.
    override fun equals(other: Any?): Boolean =
        other is DiscoverScreenExternalPluginNavigatorCollector && navigator == other.navigator

    /**
     * Uses the navigator's hash so that equal collectors always hash alike, matching equals.
     */
    override fun hashCode(): Int = navigator.hashCode()
}
