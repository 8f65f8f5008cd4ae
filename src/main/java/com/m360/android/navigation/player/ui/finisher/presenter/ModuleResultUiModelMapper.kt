/*
 * Maps a module result to the icon, tint, texts and module name that the finisher screen shows.
 * Every branch goes through defaultUiModel, so each case overrides only the parameters it differs
 * on.
 */
package com.m360.android.navigation.player.ui.finisher.presenter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.m360.android.R
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherUiModel

class ModuleResultUiModelMapper {

    fun map(moduleResult: ApiModuleResult, moduleName: String): CourseFinisherUiModel {
        return when (moduleResult) {
            ApiModuleResult.SUCCESS -> {
                successUiModel(moduleName)
            }
            // FAILED and RETRY share one model: the close-circle icon tinted with the negative
            // color, the failed texts, and no module name.
            ApiModuleResult.FAILED, ApiModuleResult.RETRY -> {
                failedUiModel()
            }
            ApiModuleResult.WAIT -> {
                waitUiModel()
            }
            else -> {
                defaultUiModel()
            }
        }
    }

    private fun waitUiModel() = defaultUiModel(
        imageResId = R.drawable.ic_clock,
        tintColorResId = R.color.grey_400,
        titleResId = R.string.title_wait,
        subtitleResId = R.string.subtitle_wait
    )

    private fun failedUiModel() = defaultUiModel(
        imageResId = R.drawable.ic_close_circle_outline,
        tintColorResId = R.color.color_negative,
        titleResId = R.string.title_failed,
        subtitleResId = R.string.subtitle_failed
    )


    /**
     * Only the success case carries the module name. It keeps the default illustration and no tint
     * but swaps the subtitle, so SUCCESS with the name "Intro" gives title_success,
     * content_end_module and "Intro".
     */
    private fun successUiModel(
        moduleName: String
    ) = defaultUiModel(
        titleResId = R.string.title_success,
        subtitleResId = R.string.content_end_module,
        moduleName = moduleName
    )


    private fun defaultUiModel(
        @DrawableRes imageResId: Int = R.drawable.illu_module_succes_148dp,
        @ColorRes tintColorResId: Int? = null,
        @StringRes titleResId: Int = R.string.title_success,
        @StringRes subtitleResId: Int = R.string.subtitle_end_module,
        moduleName: String? = null
    ): CourseFinisherUiModel {
        return CourseFinisherUiModel(
            imageResId,
            tintColorResId,
            titleResId,
            subtitleResId,
            moduleName
        )
    }
}
