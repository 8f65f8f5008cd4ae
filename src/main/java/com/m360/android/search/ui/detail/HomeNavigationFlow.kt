/*
 * Exposes only the HomeNavigation values of an untyped flow, dropping every other value.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.home.navigation.HomeNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeNavigationFlow(private val flow: Flow<*>) : Flow<HomeNavigation> {

    override suspend fun collect(collector: FlowCollector<HomeNavigation>) {
        // Wraps the caller's collector, so filtering happens as each upstream value arrives.
        flow.collect(HomeNavigationCollector(collector))
    }
}
