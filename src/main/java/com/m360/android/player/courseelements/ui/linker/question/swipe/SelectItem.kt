/*
 * Holds one linked pair for a row, whether its unlink button shows, and the callback that receives
 * the pair when that button is tapped.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract

data class SelectItem(
    val choice: Pair<LinkerQuestionContract.UiModel.Content.Item, LinkerQuestionContract.UiModel.Content.Item>,
    val isUnlinkEnabled: Boolean,
    val listener: (Pair<LinkerQuestionContract.UiModel.Content.Item, LinkerQuestionContract.UiModel.Content.Item>) -> Unit,
)
