/*
 * Models the three states a true/false question screen can show: loading, an error with its
 * placeholder, or content with text, description and media, the current answer and whether it can
 * still be edited.
 */
package com.m360.mobile.player.page.questions.truefalse

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

internal sealed class TrueFalseQuestionUiModel {
    object Loading : TrueFalseQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : TrueFalseQuestionUiModel()

    data class Content(
        val text: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val answerState: State,
        val canEditAnswer: Boolean,
    ) : TrueFalseQuestionUiModel() {

        enum class State {
            True,
            False,
            Unanswered,
        }
    }
}
