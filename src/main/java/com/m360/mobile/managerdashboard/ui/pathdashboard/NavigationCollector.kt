/*
 * Adapts the navigator into a flow collector: every navigation value emitted into it is passed
 * straight to the navigator's navigate call, in emission order.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(private val navigator: ManagerDashboardNavigator) : FlowCollector<ManagerDashboardNavigation> {
    override suspend fun emit(value: ManagerDashboardNavigation) {
        navigator.navigate(value)
    }
}
