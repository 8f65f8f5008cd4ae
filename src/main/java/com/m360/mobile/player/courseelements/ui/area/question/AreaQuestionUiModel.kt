/*
 * Describes the states an area question's UI can be in: loading, showing the question content, or
 * showing an error placeholder.
 */
package com.m360.mobile.player.courseelements.ui.area.question

import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class AreaQuestionUiModel {
    object Loading : AreaQuestionUiModel()
    /**
     * Holds the question text, its description and media, the area image, and whether sending an
     * answer is currently enabled.
     */
    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val areaImage: AreaImageUiModel,
        val isSendAnswerEnabled: Boolean
    ) : AreaQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : AreaQuestionUiModel()
}
