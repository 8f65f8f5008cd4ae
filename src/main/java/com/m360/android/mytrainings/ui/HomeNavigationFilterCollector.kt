/*
 * Passes on only HomeNavigation instances; any other value is discarded without error, so the
 * wrapped collector receives nothing for it.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.home.navigation.HomeNavigation
import kotlinx.coroutines.flow.FlowCollector

class HomeNavigationFilterCollector<T> (
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is HomeNavigation) {
            collector.emit(value)
        }
    }
}
