/*
 * Hands each navigation event from a flow to GroupActivity.navigate, which routes it or drops it.
 */
package com.m360.android.mygroups.ui.group

import com.m360.mobile.navigation.Navigation
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(
    private val activity: GroupActivity,
) : FlowCollector<Navigation> {

    override suspend fun emit(value: Navigation) {
        activity.navigate(value)
    }
}
