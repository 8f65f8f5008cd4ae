/*
 * Forwards each achievements update ui model from a flow, including null, to the owning
 * GroupActivity's achievements update view.
 */
package com.m360.android.mygroups.ui.group

import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class AchievementsUpdateCollector(
    private val activity: GroupActivity,
) : FlowCollector<AchievementsUpdateUiModel?> {

    override suspend fun emit(value: AchievementsUpdateUiModel?) {
        activity.achievementsUpdateView.setUiModel(uiModel = value)
    }
}
