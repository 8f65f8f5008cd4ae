/*
 * Narrows the generic Navigator to manager dashboard navigation targets.
 */
package com.m360.mobile.managerdashboard.navigation

import com.m360.mobile.navigation.Navigator

interface ManagerDashboardNavigator : Navigator<ManagerDashboardNavigation> {
    override fun navigate(navigation: ManagerDashboardNavigation)
}
