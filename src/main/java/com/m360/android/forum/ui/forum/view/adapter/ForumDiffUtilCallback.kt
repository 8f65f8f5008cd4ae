/*
 * Compares two forum item snapshots for DiffUtil. Two items are the same row when they share a
 * concrete class and an id, and they are unchanged when they are equal.
 */
package com.m360.android.forum.ui.forum.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel

class ForumDiffUtilCallback(
    private val oldItems: List<ForumItemUiModel>,
    private val newItems: List<ForumItemUiModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Checking the class first means a Post and a Reply with equal ids count as different
        // rows.
        return oldItem::class.java == newItem::class.java
                && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
