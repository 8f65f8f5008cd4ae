/*
 * Relays each forum highlights navigation event from a flow to the navigator, and holds no state
 * besides that navigator.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation

import kotlinx.coroutines.flow.FlowCollector

private class ForumHighlightsNavigationCollector(private val navigator: ForumHighlightsNavigator) :
    FlowCollector<ForumHighlightsNavigation> {
    override suspend fun emit(value: ForumHighlightsNavigation) {
        // The flow delivers the next event only after this call returns.
        navigator.navigate(navigation = value)
    }
}
