/*
 * Models the states of a fill-the-gaps question view: a loading singleton, content carrying the
 * question, its description with media, the gaps and whether answers may still be edited, or an
 * error placeholder.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_FillTheGapsQuestionUiModel {

    object Loading : Old_FillTheGapsQuestionUiModel()

    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val fillTheGaps: FillTheGaps,
        val canEditAnswer: Boolean,
    ) : Old_FillTheGapsQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel
    ) : Old_FillTheGapsQuestionUiModel()
}
