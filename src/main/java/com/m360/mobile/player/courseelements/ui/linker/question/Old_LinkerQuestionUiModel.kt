/*
 * Models the linker question screen as one of three states: loading, error with placeholder
 * content, or content. The content state carries the left and right items, the pairs made so far
 * and flags for submitting and editing.
 */
package com.m360.mobile.player.courseelements.ui.linker.question

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_LinkerQuestionUiModel {
    object Loading : Old_LinkerQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : Old_LinkerQuestionUiModel()

    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val items: Pair<List<Item>, List<Item>>,
        val choices: List<Pair<Item, Item>>,
        val isSubmitAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : Old_LinkerQuestionUiModel() {
        data class Item(
            val index: Int,
            val value: String,
        )
    }
}
