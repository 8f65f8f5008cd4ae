/*
 * Exposes only the HomeNavigation values of an untyped flow; each collect call collects the
 * wrapped flow again through a HomeNavigationFilter around the caller's collector.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.home.navigation.HomeNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeNavigationFlow(
    private val flow: Flow<Any>,
) : Flow<HomeNavigation> {
    override suspend fun collect(collector: FlowCollector<HomeNavigation>) {
        flow.collect(HomeNavigationFilter(collector))
    }
}
