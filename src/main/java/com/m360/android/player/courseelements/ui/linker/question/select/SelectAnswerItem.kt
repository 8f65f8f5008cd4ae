/*
 * Holds one answer item and whether it was previously selected, a flag SelectItemViewHolder hands
 * to its view.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract

internal data class SelectAnswerItem(
    val item: LinkerQuestionContract.UiModel.Content.Item,
    val isPreviouslySelected: Boolean,
)
