package com.m360.android.path.ui.description.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a source flow and passes each value through PathDescriptionPresenter7StepsCollector before
 * reaching the caller.
 */
class PathDescriptionPresenter7Flow<T>(private val flow: Flow<T>) : Flow<Any?>  {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PathDescriptionPresenter7StepsCollector(collector))
    }
}
