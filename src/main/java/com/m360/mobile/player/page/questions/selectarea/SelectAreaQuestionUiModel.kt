/*
 * Defines the three states of a select-area question screen: loading, content holding an area
 * image with interactivity and submit-button flags, and error with placeholder content.
 */
package com.m360.mobile.player.page.questions.selectarea

import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.design.ErrorUiModel

sealed class SelectAreaQuestionUiModel {
    data object Loading : SelectAreaQuestionUiModel()

    data class Content(
        val image: AreaImageUiModel,
        val isInteractive: Boolean,
        val isSubmitButtonVisible: Boolean,
    ) : SelectAreaQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : SelectAreaQuestionUiModel()
}
