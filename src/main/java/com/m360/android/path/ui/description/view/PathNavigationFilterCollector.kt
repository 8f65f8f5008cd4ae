/*
 * Filter stage for path navigations: a match is forwarded unchanged through the wrapped
 * collector's suspending emit, so upstream waits until it has been handled.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.path.navigation.PathNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only PathNavigation values; any other value, null included, is ignored.
 */
internal class PathNavigationFilterCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PathNavigation) {
            collector.emit(
                value = value
            )
        }
    }
}
