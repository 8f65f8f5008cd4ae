package com.m360.android.search.ui.detail

import com.m360.mobile.path.navigation.PathNavigation
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the PathNavigation values of the upstream flow.
class PathNavigationCollector(
    private val collector: FlowCollector<PathNavigation>
) : FlowCollector<Any?> {

    /**
     * Values of other types, including null, are dropped without error.
     */
    override suspend fun emit(value: Any?) {
        if (value is PathNavigation) {
            collector.emit(value)
        }
    }
}
