/*
 * A terminal collector that hands each HomeNavigation value to the HomeNavigator, one at a time in
 * emission order.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class HomeNavigationCollector(
    private val navigator: HomeNavigator,
) : FlowCollector<HomeNavigation> {
    override suspend fun emit(value: HomeNavigation) {
        navigator.navigate(value)
    }
}
