/*
 * Final collector for external navigations: emit suspends until navigate returns, and an exception
 * from navigate ends the collection that called emit.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends every emitted Navigation straight to the navigator, one per emit call.
 */
class ExternalNavigatorCollector(private val navigator: Navigator<Navigation>) : FlowCollector<Navigation> {
    override suspend fun emit(value: Navigation) = navigator.navigate(value)
}
