/*
 * Each achievement goes through AchievementResourcesMapper for its icon and title resource, and
 * the context resolves the title to text. An empty list gives empty content.
 */
package com.m360.android.achievements.ui.summary.mapper

import android.content.Context
import com.m360.android.achievements.ui.utils.AchievementResourcesMapper
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.summary.model.AchievementSummaryUiModel
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel

/**
 * One summary tile per achievement given, in the same order; progress is the score as a percentage
 * of the target.
 */
internal class AchievementsSummaryUiModelMapperImpl(private val context: Context) :
    AchievementsSummaryUiModelMapper {
    /**
     * Created with the mapper and reused on every call.
     */
    private val resourcesMapper = AchievementResourcesMapper()

    override fun map(achievements: List<Achievement>): AchievementsSummaryUiModel.Content =
        AchievementsSummaryUiModel.Content(
            achievements.map { achievement ->
                val resources = resourcesMapper.map(achievement)
                AchievementSummaryUiModel(
                    icon = resources.icon,
                    titleText = context.getString(resources.title),
                    progress = with(achievement) {
                        // Integer percentage, then clamped: score 45 of target 60 gives 75, while
                        // 90 of 60 gives 150, which becomes 100. A target of 0 or less gives 0.
                        if (targetScore > 0) (score * 100 / targetScore).coerceIn(0, 100) else 0
                    },
                )
            }
        )
}
