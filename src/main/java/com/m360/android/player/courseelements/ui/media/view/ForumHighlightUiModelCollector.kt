/*
 * Collects forum highlights UI models into the MediaFragment, passing each emitted
 * ForumHighlightsUiModel to the fragment's setUiModel overload for that type.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class ForumHighlightUiModelCollector(
    private val fragment: MediaFragment,
) : FlowCollector<ForumHighlightsUiModel> {
    override suspend fun emit(value: ForumHighlightsUiModel) {
        fragment.setUiModel(value)
    }
}
