/*
 * Converts older ordering-question states and correction states into OrderQuestionUiModel. Loading
 * and Error pass through unchanged, with Error keeping its placeholder content. Content items are
 * copied field by field, in either direction, between the old and new Item types by the two toItem
 * overloads, which are chosen by receiver type.
 */
package com.m360.mobile.player.page.questions.order

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel

fun Old_OrderQuestionUiModel.mapToOrderQuestionUiModel(): OrderQuestionUiModel =
    when (this) {
        is Old_OrderQuestionUiModel.Loading -> OrderQuestionUiModel.Loading
        is Old_OrderQuestionUiModel.Content -> {
            // The item order and the send button flag are kept exactly as in the old model.
            OrderQuestionUiModel.Content(
                isSendButtonEnabled = isSendButtonEnabled,
                items = items.map { it.toItem() }
            )
        }
        is Old_OrderQuestionUiModel.Error -> OrderQuestionUiModel.Error(placeholderContent)
    }

/**
 * Private, so only this file can convert old items into new ones.
 */
private fun Old_OrderQuestionUiModel.Content.Item.toItem() =
    OrderQuestionUiModel.Content.Item(
        originalIndex = originalIndex,
        displayedIndex = displayedIndex,
        text = text,
        canBeMoved = canBeMoved,
        isCollapsed = isCollapsed
    )

/**
 * Public reverse conversion that copies the same five fields.
 */
fun OrderQuestionUiModel.Content.Item.toItem() =
    Old_OrderQuestionUiModel.Content.Item(
        originalIndex = originalIndex,
        displayedIndex = displayedIndex,
        text = text,
        canBeMoved = canBeMoved,
        isCollapsed = isCollapsed
    )

/**
 * Each originalIndex is the item's position in the correction list, so the third item gets 2. If
 * bodyUiModel is not an OrderCorrectionUiModel, including null, the result falls back to a generic
 * error.
 */
fun CorrectionUiModel.mapToOrderQuestionUiModel(): OrderQuestionUiModel =
    when (this) {
        is CorrectionUiModel.Loading -> OrderQuestionUiModel.Loading
        // Read-only: the items in their right order, none of them movable.
        is CorrectionUiModel.Content -> (bodyUiModel as? OrderCorrectionUiModel)?.let { correction ->
            OrderQuestionUiModel.Content(
                isSendButtonEnabled = false,
                items = correction.items.mapIndexed { index, item -> OrderQuestionUiModel.Content.Item(index, item.displayedIndex, item.text, canBeMoved = false, isCollapsed = true) }
            )
        } ?: OrderQuestionUiModel.Error(ErrorUiModel.generic)
        is CorrectionUiModel.Error -> OrderQuestionUiModel.Error(placeholderContent)
    }
