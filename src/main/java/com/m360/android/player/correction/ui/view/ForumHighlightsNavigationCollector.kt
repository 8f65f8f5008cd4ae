/*
 * Hands each forum highlights navigation event that a flow emits straight to the navigator.
 * Because navigate is called inside emit, the next event is not collected until that call returns.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation

import kotlinx.coroutines.flow.FlowCollector

private class ForumHighlightsNavigationCollector(
    private val navigator: ForumHighlightsNavigator
) : FlowCollector<ForumHighlightsNavigation> {
    override suspend fun emit(value: ForumHighlightsNavigation) {
        navigator.navigate(value)
    }
}
