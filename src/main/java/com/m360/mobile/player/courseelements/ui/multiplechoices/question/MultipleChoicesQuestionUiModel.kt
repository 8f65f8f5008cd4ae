/*
 * Describes the states of a multiple choices question screen: loading, an error placeholder, or
 * content holding the question, its choices and whether sending an answer is enabled.
 */
package com.m360.mobile.player.courseelements.ui.multiplechoices.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class MultipleChoicesQuestionUiModel {

    data class Content(
        val uxGuideline: String?,
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val choices: List<Choice>,
        val isSendAnswerEnabled: Boolean,
    ) : MultipleChoicesQuestionUiModel() {
        /**
         * isCollapsed is a var, so it can change after the Choice is built, unlike every other
         * field.
         */
        data class Choice(
            val originalIndex: Int,
            val text: String,
            val isSelected: Boolean,
            var isCollapsed: Boolean,
            val isDisabled: Boolean,
        )
    }

    data class Error(val placeholderContent: ErrorUiModel) : MultipleChoicesQuestionUiModel()

    data object Loading : MultipleChoicesQuestionUiModel()

}
