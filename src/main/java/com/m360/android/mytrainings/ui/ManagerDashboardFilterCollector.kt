/*
 * Lets only ManagerDashboardNavigation instances through to the wrapped collector and discards all
 * other values, while the kept values stay in their original order.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import kotlinx.coroutines.flow.FlowCollector

class ManagerDashboardFilterCollector<T> (
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ManagerDashboardNavigation) {
            collector.emit(value)
        }
    }
}
