/*
 * Builds the toast model for an achievement. The background drawable is chosen from the
 * achievement type's meta type, and the icon and title come from AchievementResourcesMapper. The
 * subtitle is an HTML-formatted Spanned: the current score is formatted for the locale, colored
 * with achievementProgress, and inserted with the target score into the subtitle resource.
 */
package com.m360.android.achievements.ui.update.toast

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spanned
import androidx.annotation.DrawableRes
import com.m360.android.achievements.R
import com.m360.android.achievements.ui.utils.AchievementResources
import com.m360.android.achievements.ui.utils.AchievementResourcesMapper
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.achievements.ui.update.toast.AchievementsToastUiModelMapper
import java.text.NumberFormat
import java.util.Locale

internal class AchievementsToastUiModelMapperImpl(private val context: Context) :
    AchievementsToastUiModelMapper {
    private val resourcesMapper = AchievementResourcesMapper()

    override fun map(achievement: Achievement): AchievementsUpdateUiModel.ToastUiModel {
        val resources = resourcesMapper.map(achievement)
        return AchievementsUpdateUiModel.ToastUiModel(
            background = achievement.getBackground(),
            icon = resources.icon,
            titleText = context.resources.getString(resources.title),
            subtitleText = resources.formatSubtitle(achievement = achievement)
        )
    }

    /**
     * For example, a score of 1234 in an en-US locale becomes "1,234", wrapped in bold and
     * font-color tags. It is substituted as the first format argument, with targetScore as the
     * second. Html.fromHtml then turns the tags into spans.
     */
    private fun AchievementResources.formatSubtitle(achievement: Achievement): Spanned {
        val currentLocale = context.resources.configuration.getCurrentLocale()
        val formattedScore = NumberFormat.getInstance(currentLocale)
            .format(achievement.score)
        val achievementColor = context.resources.getColor(R.color.achievementProgress)
        // Locale.US keeps the hex digits in ASCII whatever the device locale. The alpha channel is
        // dropped, so an opaque color with RGB 255, 128, 0 becomes "#FF8000".
        val red = String.format(
            Locale.US,
            "#%02X%02X%02X",
            Color.red(achievementColor),
            Color.green(achievementColor),
            Color.blue(achievementColor)
        )
        val text = "<strong><font color='$red'>$formattedScore</font></strong>"
        return Html.fromHtml(
            context.resources.getString(
                subtitle,
                text,
                achievement.targetScore
            ),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * The when expression covers both meta types, so each achievement maps to exactly one rounded
     * background.
     */
    @DrawableRes
    private fun Achievement.getBackground(): Int = when (type.metaType) {
        Achievement.MetaType.CHAMPION -> R.drawable.bg_achievement_rounded_champion
        Achievement.MetaType.LEARNER -> R.drawable.bg_achievement_rounded_learner
    }
}
