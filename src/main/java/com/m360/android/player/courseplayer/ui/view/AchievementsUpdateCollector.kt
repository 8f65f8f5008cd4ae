/*
 * Pushes every achievements update model that a flow emits straight into the course player
 * activity's achievements view, with no filtering.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class AchievementsUpdateCollector(private val activity: CoursePlayerActivity) :
    FlowCollector<AchievementsUpdateUiModel> {
    override suspend fun emit(value: AchievementsUpdateUiModel) {
        with(activity) { binding.achievementsUpdateView.setUiModel(value) }
    }
}
