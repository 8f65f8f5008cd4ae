/*
 * Models the three states of an order question screen: loading, an error carrying placeholder
 * content, or content listing the items to arrange and whether sending is enabled.
 */
package com.m360.mobile.player.courseelements.ui.order.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_OrderQuestionUiModel {
    object Loading : Old_OrderQuestionUiModel()
    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : Old_OrderQuestionUiModel()

    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val items: List<Item>,
        val isSendButtonEnabled: Boolean,
    ) : Old_OrderQuestionUiModel() {
        /**
         * isCollapsed is a var, so it can change after creation and still takes part in equals and
         * hashCode.
         */
        data class Item(
            val originalIndex: Int,
            val displayedIndex: String,
            val text: String,
            val canBeMoved: Boolean,
            var isCollapsed: Boolean,
        )
    }
}
