/*
 * Declares the multiple-choice question screen's contract. The view receives one UiModel state:
 * Loading, Error with placeholder content, or Content with the choices and whether sending is
 * enabled. The presenter extends the common course element presenter and takes choice toggles and
 * the send request.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface MultipleChoicesQuestionContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    sealed class UiModel {
        object Loading : UiModel()

        data class Error(
            val placeholderContent: PlaceholderViewUiModel
        ) : UiModel()

        data class Content(
            val uxGuideline: String?,
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val choices: List<Choice>,
            val isSendAnswerEnabled: Boolean
        ) : UiModel() {
            /**
             * originalIndex is kept apart from the choice's place in the choices list. isCollapsed
             * is the only var, so it can change after the Choice is built.
             */
            data class Choice(
                val originalIndex: Int,
                val text: String,
                val isSelected: Boolean,
                var isCollapsed: Boolean,
                val isDisabled: Boolean
            )
        }
    }

    interface Presenter : CourseElementContract.Presenter {
        /**
         * The presenter receives the whole Choice, so it can read originalIndex and the current
         * isSelected.
         */
        fun onChoiceSelectionChanged(choice: UiModel.Content.Choice)
        fun onSendAnswer()
    }
}
