/*
 * Narrows a stream of arbitrary values to MyWorkNavigation: matching values are passed to the
 * wrapped collector, and all other values are silently dropped.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class MyWorkNavigationFilter(
    private val collector: FlowCollector<MyWorkNavigation>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is MyWorkNavigation) {
            collector.emit(value)
        }
    }
}
