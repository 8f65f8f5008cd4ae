/*
 * Compares two snapshots of SelectAnswerItem lists for DiffUtil: rows are matched by their item
 * value, then whole-object equality decides whether a matched row needs rebinding.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import androidx.recyclerview.widget.DiffUtil

internal class SelectItemsDiffUtilCallback(
    private val oldValue: List<SelectAnswerItem>,
    private val newValue: List<SelectAnswerItem>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldValue.size

    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition].item == newValue[newItemPosition].item
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on SelectAnswerItem's own equals, so any difference in the object beyond item
        // counts as changed content.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
