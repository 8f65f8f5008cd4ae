/*
 * Applies every course player UI model from the collected flow to the activity through setUiModel,
 * one model at a time.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class CoursePlayerUiModelCollector(private val activity: CoursePlayerActivity) :
    FlowCollector<CoursePlayerUiModel> {
    override suspend fun emit(value: CoursePlayerUiModel) {
        with(activity) { setUiModel(value) }
    }
}
