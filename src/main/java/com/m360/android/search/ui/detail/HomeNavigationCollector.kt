package com.m360.android.search.ui.detail

import com.m360.mobile.home.navigation.HomeNavigation
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the HomeNavigation values of the upstream flow.
class HomeNavigationCollector(
    private val collector: FlowCollector<HomeNavigation>
) : FlowCollector<Any?> {

    /**
     * Values of other types, including null, are dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is HomeNavigation) {
            collector.emit(value)
        }
    }
}
