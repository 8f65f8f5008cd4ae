/*
 * Row model for ItemViewHolder: the question item, an optional pair whose second element is shown
 * as the answer, and an optional click listener.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract

internal data class SelectItem(
    val item: LinkerQuestionContract.UiModel.Content.Item,
    val choice: Pair<LinkerQuestionContract.UiModel.Content.Item, LinkerQuestionContract.UiModel.Content.Item>?,
    val listener: ((LinkerQuestionContract.UiModel.Content.Item) -> Unit)?,
)
