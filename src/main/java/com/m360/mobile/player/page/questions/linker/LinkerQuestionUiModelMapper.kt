/*
 * Converts linker question state from Old_LinkerQuestionUiModel and from a correction screen into
 * LinkerQuestionUiModel, and turns new items and links back into the old types. Each conversion
 * keeps an item's index and value, so order and pairing carry over, and helpers with the same name
 * are told apart by receiver type.
 */
package com.m360.mobile.player.page.questions.linker

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel

fun LinkerQuestionUiModel.Content.Item.toItem() = Old_LinkerQuestionUiModel.Content.Item(index, value)

fun Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>.toChoice() = Pair(first.toItem(), second.toItem())

/**
 * Each case maps to its counterpart, and content copies both item lists, the links and both flags
 * as they are.
 */
fun Old_LinkerQuestionUiModel.mapToLinkerQuestionUiModel(): LinkerQuestionUiModel =
    when (this) {
        is Old_LinkerQuestionUiModel.Content -> LinkerQuestionUiModel.Content(items.toLinkerSuggestions(), choices.toLinkerChoices(), isSubmitAnswerEnabled, canEditAnswer)
        is Old_LinkerQuestionUiModel.Error -> LinkerQuestionUiModel.Error(placeholderContent)
        Old_LinkerQuestionUiModel.Loading -> LinkerQuestionUiModel.Loading
    }

private fun Old_LinkerQuestionUiModel.Content.Item.toItem() = LinkerQuestionUiModel.Content.Item(index, value)

private fun Pair<List<Old_LinkerQuestionUiModel.Content.Item>, List<Old_LinkerQuestionUiModel.Content.Item>>.toLinkerSuggestions() =
    Pair(first.map { it.toItem() }, second.map { it.toItem() })

private fun List<Pair<Old_LinkerQuestionUiModel.Content.Item, Old_LinkerQuestionUiModel.Content.Item>>.toLinkerChoices() = map { it.toLinkerChoice() }

private fun Pair<Old_LinkerQuestionUiModel.Content.Item, Old_LinkerQuestionUiModel.Content.Item>.toLinkerChoice() = Pair(first.toItem(), second.toItem())

/**
 * A content state whose body is not a LinkerCorrectionUiModel, or whose items are null, becomes a
 * generic error.
 */
fun CorrectionUiModel.mapToLinkerQuestionUiModel(): LinkerQuestionUiModel =
    when (this) {
        // Read-only: each left item linked to the answer the user gave it.
        is CorrectionUiModel.Content -> (bodyUiModel as? LinkerCorrectionUiModel)?.items?.let { items ->
            val questions = items.mapIndexed { index, item -> LinkerQuestionUiModel.Content.Item(index, item.question) }
            val answers = items.mapIndexed { index, item -> LinkerQuestionUiModel.Content.Item(index, item.answer) }
            // Both lists are indexed by position in the correction list, so zip links entry 0's
            // question to entry 0's answer, entry 1's to entry 1's, and so on. With both flags
            // false, nothing can be changed or submitted.
            LinkerQuestionUiModel.Content(Pair(questions, answers), questions.zip(answers), isSubmitAnswerEnabled = false, canEditAnswer = false)
        } ?: LinkerQuestionUiModel.Error(ErrorUiModel.generic)
        CorrectionUiModel.Loading -> LinkerQuestionUiModel.Loading
        is CorrectionUiModel.Error -> LinkerQuestionUiModel.Error(placeholderContent)
    }
