/*
 * Here emit returns whatever navigate returns, so the upstream is held until each navigation call
 * returns. Values therefore reach the navigator one by one, in emission order.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each Navigation to the navigator; a failure in navigate ends the collection.
 */
private class SearchActivityCourseElementNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) =
        navigator.navigate(value)
}
