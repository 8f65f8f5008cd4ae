/*
 * Shows each popup model received from the collected flow as an error popup on the course player
 * activity.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.mobile.design.PopupUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class PopupUiModelCollector(private val activity: CoursePlayerActivity) :
    FlowCollector<PopupUiModel> {
    override suspend fun emit(value: PopupUiModel) {
        with(activity) { showErrorPopup(value) }
    }
}
