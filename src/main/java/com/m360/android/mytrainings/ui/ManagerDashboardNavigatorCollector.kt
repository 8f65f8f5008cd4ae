/*
 * Hands each received Navigation value to the held navigator's navigate, once per emission, and
 * emit completes only after navigate returns.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator
import kotlinx.coroutines.flow.FlowCollector

class ManagerDashboardNavigatorCollector (
    private val navigator: Navigator<Navigation>
) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
