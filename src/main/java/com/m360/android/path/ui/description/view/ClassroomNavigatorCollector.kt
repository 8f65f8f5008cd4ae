/*
 * Final step for classroom navigations: it keeps only its navigator, and an exception thrown by
 * navigate propagates out of emit and ends the collection.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Every emitted navigation goes to the navigator unchanged, and the next waits for it.
 */
internal class ClassroomNavigatorCollector(
        private val navigator: Navigator<Navigation>
) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        navigator.navigate(
                navigation = value
        )
    }
}
