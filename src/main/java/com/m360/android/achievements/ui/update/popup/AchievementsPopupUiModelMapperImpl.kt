/*
 * Builds the popup model shown when an achievement is earned. It resolves the achievement's icon,
 * title and condition through AchievementResourcesMapper, then formats them into one
 * congratulation sentence using the Context's resources. The title string is also returned on its
 * own as highlightedText, so the view can color that substring inside the full sentence.
 */
package com.m360.android.achievements.ui.update.popup

import android.content.Context
import com.m360.android.achievements.R
import com.m360.android.achievements.ui.utils.AchievementResourcesMapper
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.achievements.ui.update.popup.AchievementsPopupUiModelMapper

internal class AchievementsPopupUiModelMapperImpl(private val context: Context) :
    AchievementsPopupUiModelMapper {
    private val resourcesMapper = AchievementResourcesMapper()

    /**
     * A null userName is passed as an empty string, so the congratulation format still receives
     * all three arguments.
     */
    override fun map(achievement: Achievement, userName: String?): AchievementsUpdateUiModel.PopupUiModel {
        val resources = resourcesMapper.map(achievement)
        return AchievementsUpdateUiModel.PopupUiModel(
            type = achievement.type,
            icon = resources.icon,
            titleText = context.resources.getString(
                R.string.congrats_name,
                userName ?: "",
                context.resources.getString(resources.title),
                context.resources.getString(resources.condition)
            ),
            highlightedText = context.resources.getString(resources.title)
        )
    }
}
