/*
 * Models the states a true/false question view can show: loading, an unanswered question with its
 * option selection, an answered question with a result icon, or an error placeholder.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class TrueFalseQuestionUiModel {

    object Loading : TrueFalseQuestionUiModel()

    /**
     * Selection is held as two separate flags, one per option.
     */
    data class Content(
        val text: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val isTrueChecked: Boolean,
        val isFalseChecked: Boolean,
    ) : TrueFalseQuestionUiModel()

    data class AnsweredContent(
        val text: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val answerIcon: Int,
    ) : TrueFalseQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) :
        TrueFalseQuestionUiModel()
}
