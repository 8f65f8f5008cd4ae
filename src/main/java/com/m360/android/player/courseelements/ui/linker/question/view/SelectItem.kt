/*
 * Pairs a question item with its chosen pair, whose second element ItemViewHolder shows as the
 * answer, plus an optional click callback.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel

internal data class SelectItem(
    val item: Old_LinkerQuestionUiModel.Content.Item,
    val choice: Pair<Old_LinkerQuestionUiModel.Content.Item, Old_LinkerQuestionUiModel.Content.Item>?,
    val listener: ((Old_LinkerQuestionUiModel.Content.Item) -> Unit)?,
)
