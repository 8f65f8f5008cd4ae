/*
 * Forwards each emitted ReactionsBarUiModel to the MediaFragment's setUiModel overload for that
 * type, making one call per value.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionsBarUiModelCollector(
    private val fragment: MediaFragment,
) : FlowCollector<ReactionsBarUiModel> {
    override suspend fun emit(value: ReactionsBarUiModel) {
        fragment.setUiModel(value)
    }
}
