/*
 * Passes on only PathNavigation instances to the wrapped collector; every other value is dropped
 * without error and never reaches it.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.path.navigation.PathNavigation
import kotlinx.coroutines.flow.FlowCollector

class PathNavigationFilterCollector<T> (
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PathNavigation) {
            collector.emit(value)
        }
    }
}
