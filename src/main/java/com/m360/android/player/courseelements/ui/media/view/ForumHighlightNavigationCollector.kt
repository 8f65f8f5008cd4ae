/*
 * Adapts ForumHighlightsNavigator to a FlowCollector, so ForumHighlightsNavigation events from a
 * flow can be collected straight into it, with one navigate call per event in emission order.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class ForumHighlightNavigationCollector(
    private val navigator: ForumHighlightsNavigator,
) : FlowCollector<ForumHighlightsNavigation> {
    override suspend fun emit(value: ForumHighlightsNavigation) {
        navigator.navigate(value)
    }
}
