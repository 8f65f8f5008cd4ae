/*
 * Tells DiffUtil how two SelectItem lists relate. Rows match by their item, and a matched row
 * counts as unchanged only when the whole SelectItem, including choice and listener, is equal.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import androidx.recyclerview.widget.DiffUtil

internal class ItemsDiffUtilCallback(
    private val oldValue: List<SelectItem>,
    private val newValue: List<SelectItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldValue.size

    override fun getNewListSize() = newValue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition].item == newValue[newItemPosition].item
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
