/*
 * End point of a navigation flow: it holds only the navigator it is built with, and an exception
 * from navigate leaves emit and ends the collection that called it.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every navigation to the navigator in arrival order, suspending the flow until each call
 * returns.
 */
internal class CertificateNavigatorCollector(
        private val navigator: Navigator<Navigation>
) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        navigator.navigate(
                navigation = value
        )
    }
}
