package com.m360.android.player.page.questions.order

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.player.page.questions.order.OrderQuestionUiModel

/**
 * [DiffUtil] callback to compute differences between two lists of [OrderQuestionUiModel.Content.Item].
 *
 * @param oldValue The old list of items.
 * @param newValue The new list of items.
 */
internal class ItemsDiffUtilCallback(
    private val oldValue: List<OrderQuestionUiModel.Content.Item>,
    private val newValue: List<OrderQuestionUiModel.Content.Item>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldValue.size
    override fun getNewListSize() = newValue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity comes from originalIndex, which stays the same across reordering, so DiffUtil
        // reports a move instead of a remove and an add.
        return oldValue[oldItemPosition].originalIndex == newValue[newItemPosition].originalIndex
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Full equality, so changes such as displayedIndex or collapse state cause a rebind.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
