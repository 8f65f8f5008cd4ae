/*
 * Passes each navigation emitted into this collector straight to the navigator, so collecting a
 * navigation flow into it drives navigation.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator
import kotlinx.coroutines.flow.FlowCollector

private class SearchActivityNavigationCollector(private val navigator: Navigator<Navigation>) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
