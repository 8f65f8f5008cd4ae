/*
 * Defines the three states of a fill-the-gaps question screen: loading, an error carrying
 * placeholder content, or the full question content.
 */
package com.m360.mobile.player.page.questions.fillthegaps

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class FillTheGapsQuestionUiModel {
    data object Loading : FillTheGapsQuestionUiModel()
    data class Error(val placeholderContent: ErrorUiModel) : FillTheGapsQuestionUiModel()
    /**
     * Editing and submission are separate flags, so content can be editable while submit stays
     * disabled.
     */
    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val fillTheGaps: FillTheGaps,
        val canEditAnswer: Boolean,
        val isSubmitButtonEnabled: Boolean,
    ) : FillTheGapsQuestionUiModel()
}
