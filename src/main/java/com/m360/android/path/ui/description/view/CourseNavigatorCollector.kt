/*
 * Final collector for course navigations; because emit suspends on navigate, a slow navigation
 * holds back the flow, and an exception from navigate ends the collection.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each navigation straight to the navigator, one at a time, with no filtering or buffering.
 */
internal class CourseNavigatorCollector(
        private val navigator: Navigator<Navigation>
) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        navigator.navigate(
                navigation = value
        )
    }
}
