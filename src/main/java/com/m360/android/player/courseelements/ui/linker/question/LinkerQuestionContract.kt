/*
 * Sets the contract for answering a linker question. The presenter takes made and cancelled links
 * between two item lists plus a submit request, and the view receives a UiModel that is loading,
 * an error placeholder or the content.
 */
package com.m360.android.player.courseelements.ui.linker.question

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface LinkerQuestionContract {

    interface View {

        fun setUiModel(model: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {

        fun onChoiceMade(choice: Pair<UiModel.Content.Item, UiModel.Content.Item>)

        fun onChoiceCancelled(choice: Pair<UiModel.Content.Item, UiModel.Content.Item>)

        fun onSubmitAnswer()
    }

    sealed class UiModel {

        data class Content(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val linkedMediaId: String?,
            val items: Pair<List<Item>, List<Item>>,
            val choices: List<Pair<Item, Item>>,
            val isSubmitAnswerEnabled: Boolean,
            val canEditAnswer: Boolean
        ) : UiModel() {

            /**
             * The index keeps two items with the same value unequal under data class equality.
             */
            data class Item(
                val index: Int,
                val value: String
            )
        }

        data class Error(
            val placeholderContent: PlaceholderViewUiModel
        ) : UiModel()

        object Loading : UiModel()
    }
}
