/*
 * Turns nested achievement groups into the list screen's content, keeping both the group order and
 * the order inside each group. AchievementResourcesMapper gives each achievement its resource ids,
 * and the context resolves them to text.
 */
package com.m360.android.achievements.ui.list.mapper

import android.content.Context
import androidx.annotation.DrawableRes
import com.m360.android.achievements.R
import com.m360.android.achievements.ui.utils.AchievementResourcesMapper
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.list.mapper.AchievementsUiModelMapper
import com.m360.mobile.achievements.ui.list.model.AchievementUiModel
import com.m360.mobile.achievements.ui.list.model.AchievementsUiModel

/**
 * Builds the list model group by group; a locked tier shows its instruction, the others their
 * score against the tier's target, and only the tier in progress offers its call to action.
 */
internal class AchievementsUiModelMapperImpl(private val context: Context) :
    AchievementsUiModelMapper {
    private val resourcesMapper = AchievementResourcesMapper()

    override fun map(achievements: List<List<Achievement>>): AchievementsUiModel.Content =
        AchievementsUiModel.Content(achievements.map { group -> group.map { it.toUiModel() } })

    private fun Achievement.toUiModel(): AchievementUiModel {
        val resources = resourcesMapper.map(this)
        val callToAction = resources.callToAction
        val target = resources.target
        // Progress divides in integers before clamping: score 1 of target 3 gives 33, and score 7
        // of 3 gives 233, which is clamped to 100. A target of 0 or less gives 0 instead of
        // dividing by zero. buttonText falls back to an empty string when there is no call to
        // action.
        return AchievementUiModel(
            type = type,
            target = targetScore,
            background = getBackground(),
            icon = resources.icon,
            titleText = context.getString(resources.title),
            subtitleText = if (status == Achievement.Status.LOCKED || target == null) {
                // Also reached for any status when the resources give no target string.
                context.getString(resources.instruction)
            } else {
                // The shown score is capped at the target, so score 12 of target 10 renders with
                // 10 and 10.
                context.getString(target, score.coerceAtMost(targetScore), targetScore)
            },
            buttonText = callToAction?.let { context.getString(it) } ?: "",
            progress = if (targetScore > 0) (score * 100 / targetScore).coerceIn(0, 100) else 0,
            isActionable = status == Achievement.Status.UNLOCKED && callToAction != null,
            isEarned = status == Achievement.Status.EARNED,
            isLocked = status == Achievement.Status.LOCKED,
        )
    }

    @DrawableRes
    private fun Achievement.getBackground(): Int = when (type.metaType) {
        Achievement.MetaType.CHAMPION -> R.drawable.bg_achievement_rounded_champion
        Achievement.MetaType.LEARNER -> R.drawable.bg_achievement_rounded_learner
    }
}
