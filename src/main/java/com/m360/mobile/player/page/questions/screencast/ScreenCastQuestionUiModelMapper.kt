/*
 * Converts each state of the older screencast question UI model into the matching
 * ScreenCastQuestionUiModel state, copying its placeholder and attachment fields unchanged.
 */
package com.m360.mobile.player.page.questions.screencast

import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel

/**
 * The when lists every subtype with no else branch, so a new subtype of the old model stops
 * compilation until it is mapped; Loading carries no data.
 */
fun Old_ScreencastQuestionUiModel.mapToScreenCastQuestionUiModel(): ScreenCastQuestionUiModel =
    when (this) {
        is Old_ScreencastQuestionUiModel.Content -> ScreenCastQuestionUiModel.Content(
            placeholderContent = this.placeholderContent,
            attachment = this.attachment,
        )

        is Old_ScreencastQuestionUiModel.Error -> ScreenCastQuestionUiModel.Error(
            placeholderContent = this.placeholderContent,
        )

        is Old_ScreencastQuestionUiModel.Loading -> ScreenCastQuestionUiModel.Loading
    }
