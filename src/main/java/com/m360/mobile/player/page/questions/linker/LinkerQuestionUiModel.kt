/*
 * Models a linking question screen as loading, error or content. Content holds the left and right
 * items as a pair of lists, plus the links made so far as (left, right) pairs, and builds display
 * rows from them.
 */
package com.m360.mobile.player.page.questions.linker

import com.m360.mobile.design.ErrorUiModel

sealed class LinkerQuestionUiModel {
    data object Loading : LinkerQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : LinkerQuestionUiModel()

    data class Content(
        val items: Pair<List<Item>, List<Item>>,
        val choices: List<Pair<Item, Item>>,
        val isSubmitAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : LinkerQuestionUiModel() {
        data class Item(
            val index: Int,
            val value: String,
        )

        /**
         * Rows follow the left items sorted by index. Each row takes the first link whose left
         * side equals its item (same index and value), or null if there is none, and is clickable
         * only when canEditAnswer is true.
         */
        fun getItemsWithChoices() = items.first.sortedBy { it.index }.map { item -> SelectItem(item, choices.firstOrNull { it.first == item }, canEditAnswer) }

        data class SelectItem(
            val item: Item,
            val choice: Pair<Item, Item>?,
            val clickable: Boolean,
        )

        // An answer is marked as previously selected when another question is already linked to it
        fun getAnswerItems(currentQuestion: Item) =
            items.second.map { answerItem ->
                AnswerItem(answerItem, isPreviouslySelected = choices.filter { it.first != currentQuestion }.any { it.second == answerItem })
            }

        data class AnswerItem(
            val item: Item,
            val isPreviouslySelected: Boolean,
        )
    }
}
