/*
 * Forwards each manager dashboard navigation event collected from a flow straight to the dashboard
 * navigator, with no filtering or transformation.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator

import kotlinx.coroutines.flow.FlowCollector

private class DashboardNavigationCollector(
    private val navigator: ManagerDashboardNavigator,
) : FlowCollector<ManagerDashboardNavigation> {
    override suspend fun emit(value: ManagerDashboardNavigation) {
        // One navigate call per event.
        navigator.navigate(value)
    }
}
