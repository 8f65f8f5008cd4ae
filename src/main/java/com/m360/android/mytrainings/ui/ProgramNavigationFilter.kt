/*
 * Narrows a stream of arbitrary values to ProgramNavigation: matching values are passed to the
 * wrapped collector, and all other values are silently dropped.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.program.navigation.ProgramNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramNavigationFilter(
    private val collector: FlowCollector<ProgramNavigation>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ProgramNavigation) {
            collector.emit(value)
        }
    }
}
