/*
 * Exposes only the ProgramNavigation values of an untyped flow; each collect call collects the
 * wrapped flow again through a ProgramNavigationFilter around the caller's collector.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.program.navigation.ProgramNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramNavigationFlow(
    private val flow: Flow<Any>,
) : Flow<ProgramNavigation> {
    override suspend fun collect(collector: FlowCollector<ProgramNavigation>) {
        flow.collect(ProgramNavigationFilter(collector))
    }
}
