/*
 * Feeds each MediaUiModel emitted by the collected flow into the MediaFragment through its
 * setUiModel overload for that type.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.mobile.player.courseelements.ui.media.MediaUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class PresenterUiModelCollector(
    private val fragment: MediaFragment,
) : FlowCollector<MediaUiModel> {
    override suspend fun emit(value: MediaUiModel) {
        fragment.setUiModel(value)
    }
}
