/*
 * Forwards each forum highlights UI model emitted by a flow to the sheet fragment's setUiModel,
 * one call per emission.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel

import kotlinx.coroutines.flow.FlowCollector

private class ForumHighlightsModelCollector(private val fragment: SheetFragment) :
    FlowCollector<ForumHighlightsUiModel> {
    override suspend fun emit(value: ForumHighlightsUiModel) {
        fragment.setUiModel(value)
    }
}
