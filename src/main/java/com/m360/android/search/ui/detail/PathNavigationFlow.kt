/*
 * Exposes only the PathNavigation values of an untyped flow, dropping every other value.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.path.navigation.PathNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PathNavigationFlow(private val flow: Flow<*>) : Flow<PathNavigation> {

    override suspend fun collect(collector: FlowCollector<PathNavigation>) {
        // Wraps the caller's collector, so filtering happens as each upstream value arrives.
        flow.collect(PathNavigationCollector(collector))
    }
}
