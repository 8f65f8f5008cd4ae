/*
 * Forwards each Navigation value that a collected flow emits to the wrapped navigator, making one
 * navigate call per emission.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

private class SearchActivityPathNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) =
        navigator.navigate(value)
}
