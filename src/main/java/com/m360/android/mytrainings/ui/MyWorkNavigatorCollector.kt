/*
 * Lets a Navigator act as the final collector of a Navigation flow; as a data class, instances
 * wrapping the same navigator are equal.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

internal data class MyWorkNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    /**
     * Forwards each navigation value to the navigator in arrival order.
     */
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
