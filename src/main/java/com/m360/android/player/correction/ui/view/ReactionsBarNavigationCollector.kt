/*
 * Routes each reactions bar navigation event that a flow emits to the reactions bar delegate's
 * handleNavigation, one event at a time in emission order.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.mobile.player.reactions.bar.navigation.ReactionsBarNavigation

import kotlinx.coroutines.flow.FlowCollector

private class ReactionsBarNavigationCollector(
    private val delegate: PlayerReactionsBarDelegate,
) : FlowCollector<ReactionsBarNavigation> {
    override suspend fun emit(value: ReactionsBarNavigation) {
        delegate.handleNavigation(value)
    }
}
