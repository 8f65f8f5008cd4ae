/*
 * Wraps an upstream flow so that each collection goes through a new PathNavigationFilterCollector,
 * and collectors receive only PathNavigation values.
 */
package com.m360.android.mytrainings.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PathNavigationFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(PathNavigationFilterCollector(collector))
    }
}
