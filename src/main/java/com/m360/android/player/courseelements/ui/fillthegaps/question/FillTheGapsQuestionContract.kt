/*
 * Defines the states of a fill-the-gaps question screen and the calls between its view and
 * presenter. The view renders Loading, Error with placeholder content, or Content, and the
 * presenter takes the learner's gap answers through onSaveAnswer or onSendAnswer.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question

import com.m360.android.design.fillthegaps.FillTheGaps
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface FillTheGapsQuestionContract {

    sealed class UiModel {
        data class Content(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val fillTheGaps: FillTheGaps,
            val canEditAnswer: Boolean
        ) :
            UiModel()

        object Loading : UiModel()
        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {
        fun onSaveAnswer(answers: List<String>)
        fun onSendAnswer(answers: List<String>)
    }
}
