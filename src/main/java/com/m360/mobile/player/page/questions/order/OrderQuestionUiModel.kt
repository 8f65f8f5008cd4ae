/*
 * Models the ordering question screen as one of three states: loading, an error with placeholder
 * content, or content listing the items and whether sending is enabled.
 */
package com.m360.mobile.player.page.questions.order

import com.m360.mobile.design.ErrorUiModel

sealed class OrderQuestionUiModel {

    data class Content(
        val items: List<Item>,
        val isSendButtonEnabled: Boolean
    ): OrderQuestionUiModel() {

        /**
         * Every property is read-only except isCollapsed, which can be reassigned on an existing
         * instance.
         */
        data class Item(
            val originalIndex: Int,
            val displayedIndex: String,
            val text: String,
            val canBeMoved: Boolean,
            var isCollapsed: Boolean
        )
    }

    data object Loading: OrderQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel): OrderQuestionUiModel()
}
