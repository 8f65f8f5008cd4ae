/*
 * One summary row, made of an icon reference, title text and an integer progress value.
 */
package com.m360.mobile.achievements.ui.summary.model

data class AchievementSummaryUiModel(
    val icon: Int,
    val titleText: String,
    val progress: Int,
)
