/*
 * A FlowCollector that routes Navigation values to one Navigator; because it is a data class, two
 * instances wrapping the same navigator are equal and share a hash code.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

internal data class HomeNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    /**
     * Each navigation event is handed straight to the navigator, suspending nothing beyond that
     * call.
     */
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
