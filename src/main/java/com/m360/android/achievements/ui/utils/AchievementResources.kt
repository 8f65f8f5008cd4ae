/*
 * Holds the Android resource ids that describe how one achievement is displayed; target and
 * callToAction are null when an achievement has none.
 */
package com.m360.android.achievements.ui.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AchievementResources(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val instruction: Int,
    @StringRes val target: Int?,
    @StringRes val callToAction: Int?,
    @StringRes val condition: Int,
)
