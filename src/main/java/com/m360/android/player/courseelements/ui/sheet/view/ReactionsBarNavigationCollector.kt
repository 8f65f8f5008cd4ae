/*
 * Hands each reactions bar navigation event from a flow to the player reactions bar delegate's
 * handleNavigation.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.mobile.player.reactions.bar.navigation.ReactionsBarNavigation

import kotlinx.coroutines.flow.FlowCollector

private class ReactionsBarNavigationCollector(private val delegate: PlayerReactionsBarDelegate) :
    FlowCollector<ReactionsBarNavigation> {
    override suspend fun emit(value: ReactionsBarNavigation) {
        // Called once per emission, in emission order.
        delegate.handleNavigation(navigation = value)
    }
}
