/*
 * Compares two lists of choices for DiffUtil. A choice keeps its identity through its original
 * index. A changed row is detected by full equality of the choice objects.
 */
package com.m360.android.player.page.questions.choice

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionUiModel

internal class ChoicesDiffUtilCallback(
    private val oldValue: List<ChoiceQuestionUiModel.Content.Choice>,
    private val newValue: List<ChoiceQuestionUiModel.Content.Choice>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldValue.size

    override fun getNewListSize(): Int = newValue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching on originalIndex lets a reordered choice count as a move rather than a removal
        // plus an insertion.
        return oldValue[oldItemPosition].originalIndex == newValue[newItemPosition].originalIndex
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on the Choice type's equals, so any field it compares can cause a rebind.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
