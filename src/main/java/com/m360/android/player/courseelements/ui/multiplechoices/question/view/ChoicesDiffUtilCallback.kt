/*
 * Tells DiffUtil how two choice lists differ. Items match by originalIndex, and they count as
 * unchanged only when they are equal as a whole.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel

internal class ChoicesDiffUtilCallback(
    private val oldValue: List<MultipleChoicesQuestionUiModel.Content.Choice>,
    private val newValue: List<MultipleChoicesQuestionUiModel.Content.Choice>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldValue.size

    override fun getNewListSize(): Int = newValue.size

    /**
     * For example, a choice with originalIndex 3 that moves from position 0 to position 2 is
     * reported as a move, not as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldValue[oldItemPosition].originalIndex == newValue[newItemPosition].originalIndex

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldValue[oldItemPosition] == newValue[newItemPosition]
}
