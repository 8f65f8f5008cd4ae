/*
 * Sealed UI state for a fill-the-gaps question: Loading before data exists, Error carrying a
 * placeholder model, or Content with the question text, optional description and media, gaps, and
 * whether answers are editable.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class FillTheGapsQuestionUiModel {

    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val fillTheGaps: FillTheGaps,
        val canEditAnswer: Boolean,
    ) : FillTheGapsQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : FillTheGapsQuestionUiModel()

    object Loading : FillTheGapsQuestionUiModel()
}
