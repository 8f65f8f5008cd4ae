/*
 * Defines the contract between the order question screen and its presenter. The view receives a
 * loading, error or content state. The presenter is told when the user reorders items and when the
 * answer is sent.
 */
package com.m360.android.player.courseelements.ui.order.question

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface OrderQuestionContract {
    sealed class UiModel {
        object Loading : UiModel()

        data class Error(
            val placeholderContent: PlaceholderViewUiModel,
        ) : UiModel()

        data class Content(
            val question: String,
            val descriptionAndMedia: QuestionDescriptionAndMedia?,
            val items: List<Item>,
            val isSendButtonEnabled: Boolean,
        ) : UiModel() {
            data class Item(
                val originalIndex: Int,
                val displayedIndex: String,
                val text: String,
                val canBeMoved: Boolean,
                var isCollapsed: Boolean,
            )
        }
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter : CourseElementContract.Presenter {
        fun onItemOrderChange(items: List<UiModel.Content.Item>)
        fun onSendAnswer()
    }
}
