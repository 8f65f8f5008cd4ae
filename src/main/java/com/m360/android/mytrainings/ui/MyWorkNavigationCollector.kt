/*
 * A terminal collector that forwards each MyWorkNavigation value to the MyWorkNavigator, one value
 * at a time in the order the values are emitted.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class MyWorkNavigationCollector(
    private val navigator: MyWorkNavigator,
) : FlowCollector<MyWorkNavigation> {
    override suspend fun emit(value: MyWorkNavigation) {
        navigator.navigate(value)
    }
}
