/*
 * Compares two SelectAnswerItem lists for DiffUtil. Rows count as the same entry when their item
 * fields are equal, and they are rebound when the whole objects differ under equals.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import androidx.recyclerview.widget.DiffUtil

internal class SelectItemsDiffUtilCallback(
    private val oldValue: List<SelectAnswerItem>,
    private val newValue: List<SelectAnswerItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldValue.size
    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldValue[oldItemPosition].item == newValue[newItemPosition].item
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // This is only asked for pairs that already matched on item, so it decides between keeping
        // a row and rebinding it.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
