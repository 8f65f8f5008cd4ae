/*
 * Here emit returns navigate's result, so the upstream suspends until each navigation call
 * finishes. An exception thrown by navigate propagates out of the collection.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each Navigation to the navigator one at a time, in order received.
 */
private class SearchActivitySearchNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) =
        navigator.navigate(value)
}
