/*
 * Compares two page component lists for DiffUtil position by position, using plain equality both
 * to match items and to compare their contents.
 */
package com.m360.android.player.page

import androidx.recyclerview.widget.DiffUtil

internal class ChoicePageDiffUtilCallback(private val oldValue: List<PageComponent>, private val newValue: List<PageComponent>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldValue.size
    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    /**
     * Matching by full equality means a component with any changed field counts as a removal plus
     * an insertion, not as an update of the same row.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }

}
