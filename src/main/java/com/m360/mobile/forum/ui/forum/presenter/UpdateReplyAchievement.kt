/*
 * Asks the achievement interactor to update the replies-given achievement, discarding whatever
 * response it returns.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor

internal suspend fun ForumPresenter.updateReplyAchievement() {
    updateAchievement.execute(
        UpdateAchievementInteractor.Request(
            type = Achievement.Type.REPLIES_GIVEN,
        ),
    )
}
