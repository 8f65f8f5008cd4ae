/*
 * Each collect call collects upstream anew and passes on the values that are Navigation instances,
 * in order, suspending on the downstream emit for each one.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.navigation.Navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps upstream so collectors see only Navigation values; every other value is dropped silently,
 * with no error.
 */
internal class NavigationFilterFlow(
    val upstream: Flow<Any>,
) : Flow<Any> {
    // Forwards only navigation events to the collector.
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { value ->
            if (value is Navigation) {
                // The checked value is emitted as is, with no mapping or copying.
                collector.emit(value = value)
            }
        }
    }
}
