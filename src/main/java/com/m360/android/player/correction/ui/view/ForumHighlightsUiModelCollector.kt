/*
 * Forwards each forum highlights UI model that a flow emits to the correction fragment's
 * setUiModel overload for that type.
 */
package com.m360.android.player.correction.ui.view

import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel

import kotlinx.coroutines.flow.FlowCollector

private class ForumHighlightsUiModelCollector(private val fragment: CorrectionFragment) : FlowCollector<ForumHighlightsUiModel> {
    override suspend fun emit(value: ForumHighlightsUiModel) {
        fragment.setUiModel(value)
    }
}
