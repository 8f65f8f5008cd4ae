/*
 * Sealed UI state for the course-end screen: a loading placeholder, the resolved content, or an
 * error that wraps a design-level error model.
 */
package com.m360.mobile.player.courseelements.ui.end

import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.design.ErrorUiModel

sealed class CourseEndUiModel {
    object Loading : CourseEndUiModel()

    /**
     * nextStep is kept with the content so that closing the screen can pass it on.
     */
    data class Content(
        val iconRes: Int,
        val title: String,
        val subtitle: String,
        val isRetryEnabled: Boolean,
        val isReactionsEnabled: Boolean,
        val nextStep: AttemptNextStep?,
    ) : CourseEndUiModel()

    data class Error(
        val error: ErrorUiModel,
    ) : CourseEndUiModel()
}
