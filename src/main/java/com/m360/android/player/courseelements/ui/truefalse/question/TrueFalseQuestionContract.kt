/*
 * Declares the view, presenter and screen states for answering a true/false question. The
 * presenter adds one handler per choice to the shared course-element presenter. The view receives
 * one of four states: loading, an error placeholder, editable content with each choice's checked
 * flag, or answered content.
 */
package com.m360.android.player.courseelements.ui.truefalse.question

import androidx.annotation.DrawableRes
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface TrueFalseQuestionContract {

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {
        fun onTrueSelected()
        fun onFalseSelected()
    }

    sealed class UiModel {
        /**
         * Each choice has its own flag, so any link between the two is left to the presenter.
         */
        data class Content(
            val text: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val isTrueChecked: Boolean,
            val isFalseChecked: Boolean
        ) : UiModel()
        object Loading : UiModel()
        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
        /**
         * Replaces the choice controls once an answer exists, keeping only the answer's icon and
         * no checked flags.
         */
        data class AnsweredContent(
            val text: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            @DrawableRes val answerIconId: Int
        ) : UiModel()
    }
}
