/*
 * Lists the states of a true/false question screen: loading, an error with placeholder content, an
 * open question with a checked flag for each choice, and an answered question.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_TrueFalseQuestionUiModel {
    object Loading : Old_TrueFalseQuestionUiModel()
    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : Old_TrueFalseQuestionUiModel()

    data class Content(
        val text: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val isTrueChecked: Boolean,
        val isFalseChecked: Boolean,
    ) : Old_TrueFalseQuestionUiModel()

    /**
     * Unlike Content, this keeps only whether True was checked, plus answerIcon as a drawable
     * resource id.
     */
    data class AnsweredContent(
        val text: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val answerIcon: Int,
        val isTrueChecked: Boolean,
    ) : Old_TrueFalseQuestionUiModel()
}
