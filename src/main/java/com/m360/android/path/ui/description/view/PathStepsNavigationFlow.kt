/*
 * Gives a source of any element type a typed view of its path steps navigations; each collect
 * wraps the caller's collector in a new PathStepsNavigationFilter.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.path.navigation.PathStepsNavigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a flow of any values to the PathStepsNavigation ones by collecting through
 * PathStepsNavigationFilter.
 */
class PathStepsNavigationFlow<T>(private val flow: Flow<T>) : Flow<PathStepsNavigation>  {
    override suspend fun collect(collector: FlowCollector<PathStepsNavigation>) {
        flow.collect(PathStepsNavigationFilter(collector))
    }
}
