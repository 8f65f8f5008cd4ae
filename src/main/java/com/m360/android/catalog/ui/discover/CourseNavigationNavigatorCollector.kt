/*
 * Ends a navigation flow by handing each collected Navigation to the navigator.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

internal class CourseNavigationNavigatorCollector(
    private val navigator: Navigator<Navigation>,
) : FlowCollector<Navigation> {
    /**
     * No type check here, so every value that reaches this collector is navigated.
     */
    override suspend fun emit(value: Navigation) = navigator.navigate(value)
}
