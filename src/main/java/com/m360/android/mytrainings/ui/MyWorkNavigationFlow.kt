/*
 * Exposes only the MyWorkNavigation values of an untyped flow; each collect call collects the
 * wrapped flow again through a MyWorkNavigationFilter around the caller's collector.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MyWorkNavigationFlow(
    private val flow: Flow<Any>,
) : Flow<MyWorkNavigation> {
    override suspend fun collect(collector: FlowCollector<MyWorkNavigation>) {
        flow.collect(MyWorkNavigationFilter(collector))
    }
}
