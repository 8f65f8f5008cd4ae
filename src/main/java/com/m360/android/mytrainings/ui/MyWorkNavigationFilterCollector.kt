/*
 * Wraps a collector so that, from a flow of mixed values, only MyWorkNavigation values pass
 * through; MyWorkNavigationFilterFlow applies it through the extension property.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.mytrainings.navigation.MyWorkNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds a fresh filter around this collector on each access, so no state is shared between
 * collections.
 */
internal val FlowCollector<Any>.asNavigationFilter: MyWorkNavigationFilterCollector
    get() = MyWorkNavigationFilterCollector(
        collector = this,
    )

// Forwards only MyWork navigation events to the wrapped collector.
internal class MyWorkNavigationFilterCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Any?> {
    // Accepts nullable values; null and non-MyWorkNavigation values fail the type check and are
    // discarded.
    override suspend fun emit(value: Any?) {
        if (value is MyWorkNavigation) {
            // The smart cast types value as MyWorkNavigation, which the Any collector accepts, and
            // emission suspends until the wrapped collector returns.
            collector.emit(value = value)
        }
    }
}
