/*
 * Gives a source of any element type a typed view of its external navigations; each collect wraps
 * the caller's collector anew, so collections share no state.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.deeplink.navigation.ExternalNavigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a flow of any values to the ExternalNavigation ones by collecting through
 * ExternalNavigationFilter.
 */
class ExternalNavigationFlow<T>(private val flow: Flow<T>) : Flow<ExternalNavigation>  {
    override suspend fun collect(collector: FlowCollector<ExternalNavigation>) {
        flow.collect(ExternalNavigationFilter(collector))
    }
}
