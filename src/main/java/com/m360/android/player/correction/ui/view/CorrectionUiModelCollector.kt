/*
 * Forwards each correction UI model that a flow emits to the fragment's setUiModel, one call per
 * emission, in order.
 */
package com.m360.android.player.correction.ui.view

import com.m360.mobile.player.correction.ui.CorrectionUiModel

import kotlinx.coroutines.flow.FlowCollector

private class CorrectionUiModelCollector(private val fragment: CorrectionFragment) : FlowCollector<CorrectionUiModel> {
    override suspend fun emit(value: CorrectionUiModel) {
        fragment.setUiModel(value)
    }
}
