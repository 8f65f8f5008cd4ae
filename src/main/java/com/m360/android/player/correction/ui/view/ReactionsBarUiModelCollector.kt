/*
 * Forwards each reactions bar UI model that a flow emits to the correction fragment's setUiModel
 * overload for that type.
 */
package com.m360.android.player.correction.ui.view

import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel

import kotlinx.coroutines.flow.FlowCollector

private class ReactionsBarUiModelCollector(
    private val fragment: CorrectionFragment,
) : FlowCollector<ReactionsBarUiModel> {
    override suspend fun emit(value: ReactionsBarUiModel) {
        fragment.setUiModel(value)
    }
}
