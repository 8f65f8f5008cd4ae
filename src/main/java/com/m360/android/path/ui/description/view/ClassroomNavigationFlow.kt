/*
 * Narrows a flow of non-null values to its classroom navigations, collecting the source through
 * ClassroomNavigationFilterCollector; each collect is a separate collection with its own filter.
 */
package com.m360.android.path.ui.description.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClassroomNavigationFlow(private val flow: Flow<Any>) : Flow<Any?> {

    /**
     * Wraps the downstream collector per collection, delivering only classroom navigations in
     * their original order.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
                collector = ClassroomNavigationFilterCollector<Any?>(
                        collector = collector
                )
        )
    }
}
