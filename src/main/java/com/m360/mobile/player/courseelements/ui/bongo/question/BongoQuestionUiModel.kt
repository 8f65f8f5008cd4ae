/*
 * Models the three states of a Bongo question screen: Loading, Content with the question, optional
 * description and media plus a placeholder, and Error, which carries only a placeholder.
 */
package com.m360.mobile.player.courseelements.ui.bongo.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class BongoQuestionUiModel {

    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val placeholderContent: ErrorUiModel,
    ) : BongoQuestionUiModel()

    object Loading : BongoQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : BongoQuestionUiModel()
}
