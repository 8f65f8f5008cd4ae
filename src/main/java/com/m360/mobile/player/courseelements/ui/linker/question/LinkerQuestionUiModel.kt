/*
 * Models the linker question screen as one of three states: loading, content, or an error holding
 * placeholder content.
 */
package com.m360.mobile.player.courseelements.ui.linker.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class LinkerQuestionUiModel {

    object Loading : LinkerQuestionUiModel()

    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val linkedMediaId: String?,
        val items: Pair<List<Item>, List<Item>>,
        val choices: List<Pair<Item, Item>>,
        val isSubmitAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : LinkerQuestionUiModel() {

        /**
         * Item pairs a position with its text, so two items with the same text still compare
         * unequal when their indexes differ.
         */
        data class Item(
            val index: Int,
            val value: String,
        )
    }

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : LinkerQuestionUiModel()
}
