/*
 * Pushes each reactions bar UI model from a flow into the sheet fragment through its setUiModel,
 * one call per emission.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel

import kotlinx.coroutines.flow.FlowCollector

private class ReactionsBarUiModelCollector(private val fragment: SheetFragment) :
    FlowCollector<ReactionsBarUiModel> {
    override suspend fun emit(value: ReactionsBarUiModel) {
        fragment.setUiModel(value)
    }
}
