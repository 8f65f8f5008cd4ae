/*
 * Holds resource ids and an optional module name for the finisher view to render; a null tint
 * means no tint is applied.
 */
package com.m360.android.navigation.player.ui.finisher.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CourseFinisherUiModel(
    @DrawableRes val imageResId: Int,
    @ColorRes val tintColorResId: Int?,
    @StringRes val titleResId: Int,
    @StringRes val subtitleResId: Int,
    val moduleName: String?
)
