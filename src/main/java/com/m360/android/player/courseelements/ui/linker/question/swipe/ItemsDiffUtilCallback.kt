/*
 * Tells DiffUtil how the swipe linker's pair lists changed: identity by choice, content by full
 * equality.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the linked pairs of the swipe linker: a row is the same row while its pair is the same.
 */
internal class ItemsDiffUtilCallback(
    private val oldValue: List<SelectItem>,
    private val newValue: List<SelectItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldValue.size

    override fun getNewListSize() = newValue.size

    /**
     * Rows match by choice alone, so a row whose other fields change is updated in place rather
     * than removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldValue[oldItemPosition].choice == newValue[newItemPosition].choice

    /**
     * Uses SelectItem equality; any differing field marks the row as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldValue[oldItemPosition] == newValue[newItemPosition]
}
