/*
 * Forwards each received Navigation value to the held navigator with one navigate call per
 * emission, in the order the flow emits them.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator
import kotlinx.coroutines.flow.FlowCollector

class PathNavigatorCollector (
    private val navigator: Navigator<Navigation>
) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
