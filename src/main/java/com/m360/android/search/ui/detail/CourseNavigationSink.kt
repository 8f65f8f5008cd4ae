/*
 * Turns a navigation flow into navigator calls: each emitted Navigation is passed to navigate, in
 * emission order.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator
import kotlinx.coroutines.flow.FlowCollector

class CourseNavigationSink(private val navigator: Navigator<Navigation>) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        navigator.navigate(value)
    }
}
