/*
 * Defines the UI states of a choice question screen: loading, an error carrying its placeholder
 * content, or content holding the choices and whether the submit button is visible.
 */
package com.m360.mobile.player.page.questions.choice

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.M360Color

sealed class ChoiceQuestionUiModel {

    data object Loading : ChoiceQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : ChoiceQuestionUiModel()

    data class Content(
        val choices: List<Choice>,
        val isSubmitButtonVisible: Boolean,
    ) : ChoiceQuestionUiModel() {
        data class Choice(
            val originalIndex: Int,
            val text: String,
            val textColor: M360Color,
            val isSelected: Boolean,
            var isCollapsed: Boolean,
            val isDisabled: Boolean,
            val isTextCrossedOut: Boolean,
            val isMissedVisible: Boolean,
        )
    }
}
