/*
 * Turns a flow of program navigation events into navigator calls, handing each value unchanged to
 * the program navigator.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes [ProgramNavigation] events to the [ProgramNavigator].
 */
private class ProgramNavigationCollector(
    private val navigator: ProgramNavigator
) : FlowCollector<ProgramNavigation> {

    override suspend fun emit(value: ProgramNavigation) {
        // Called once per collected value.
        navigator.navigate(value)
    }

}
