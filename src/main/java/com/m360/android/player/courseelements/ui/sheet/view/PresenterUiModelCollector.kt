/*
 * Feeds each sheet UI model emitted by a flow into the fragment's setUiModel, in the order they
 * arrive.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel

import kotlinx.coroutines.flow.FlowCollector

private class PresenterUiModelCollector(private val fragment: SheetFragment) :
    FlowCollector<SheetUiModel> {
    override suspend fun emit(value: SheetUiModel) {
        fragment.setUiModel(value)
    }
}
