/*
 * Holds what one achievement row shows: its type and target, integer background and icon values,
 * three texts, a progress value, and actionable, earned and locked flags.
 */
package com.m360.mobile.achievements.ui.list.model

import com.m360.mobile.achievements.core.entity.Achievement

data class AchievementUiModel(
    val type: Achievement.Type,
    val target: Int,
    val background: Int,
    val icon: Int,
    val titleText: String,
    val subtitleText: String,
    val buttonText: String,
    val progress: Int,
    val isActionable: Boolean,
    val isEarned: Boolean,
    val isLocked: Boolean,
)
