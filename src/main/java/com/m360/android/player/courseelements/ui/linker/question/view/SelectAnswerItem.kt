/*
 * Holds one answer option for the selection list and whether it was previously selected.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel

internal data class SelectAnswerItem(
    val item: Old_LinkerQuestionUiModel.Content.Item,
    val isPreviouslySelected: Boolean,
)
