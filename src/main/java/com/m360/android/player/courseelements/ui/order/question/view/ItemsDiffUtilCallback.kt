/*
 * Tells DiffUtil how two item lists differ. Rows are the same item when their originalIndex
 * matches, and unchanged when the items are equal, so a reorder becomes moves.
 */
package com.m360.android.player.courseelements.ui.order.question.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel

internal class ItemsDiffUtilCallback(
    private val oldValue: List<Old_OrderQuestionUiModel.Content.Item>,
    private val newValue: List<Old_OrderQuestionUiModel.Content.Item>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldValue.size
    override fun getNewListSize() = newValue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition].originalIndex == newValue[newItemPosition].originalIndex
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
