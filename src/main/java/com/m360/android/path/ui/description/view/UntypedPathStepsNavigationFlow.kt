/*
 * Filters like PathStepsNavigationFlow but is exposed as Flow<Any?> for untyped collectors; each
 * collect builds a new filter around the caller's collector.
 */
package com.m360.android.path.ui.description.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a source flow and passes each value through PathStepsNavigationFilterCollector before
 * reaching the caller.
 */
class UntypedPathStepsNavigationFlow<T>(private val flow: Flow<T>) : Flow<Any?>  {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PathStepsNavigationFilterCollector(collector))
    }
}
