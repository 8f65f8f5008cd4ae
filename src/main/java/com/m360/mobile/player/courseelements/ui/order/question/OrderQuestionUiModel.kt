/*
 * Models the three states of the order question screen: loading, an error placeholder, or the
 * content with its items.
 */
package com.m360.mobile.player.courseelements.ui.order.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

/**
 * The order question's screen state that presenter/OrderQuestionPresenter shows and
 * presenter/OrderQuestionUiModelMapper builds: the question, its description and the shuffled
 * items, each numbered in the displayed order.
 */
sealed class OrderQuestionUiModel {

    /**
     * A single object, so every Loading compares equal and holds nothing.
     */
    object Loading : OrderQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : OrderQuestionUiModel()

    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val items: List<Item>,
        val canEditAnswer: Boolean,
    ) : OrderQuestionUiModel() {

        /**
         * Each item keeps its own canEditAnswer and hasError, so edit rights and error marks can
         * differ per item from the content-level flag.
         */
        data class Item(
            val originalIndex: Int,
            val number: String,
            val label: String,
            val canEditAnswer: Boolean,
            val hasError: Boolean,
        )
    }
}
