/*
 * Tells ItemsAdapter's diff how two SelectItem lists relate, position by position.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import androidx.recyclerview.widget.DiffUtil

internal class ItemsDiffUtilCallback(
    private val oldValue: List<SelectItem>,
    private val newValue: List<SelectItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldValue.size
    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    /**
     * Rows match by their question item alone, so a changed choice updates a row in place instead
     * of moving it.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition].item == newValue[newItemPosition].item
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses full data-class equality, listener included, so a different lambda makes the row
        // rebind even with unchanged text.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
