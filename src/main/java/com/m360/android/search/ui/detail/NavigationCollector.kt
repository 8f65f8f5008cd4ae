/*
 * Forwards each Navigation value collected from a flow straight to the navigator, with one
 * navigate call per value, in the order they are emitted.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

private class NavigationCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
