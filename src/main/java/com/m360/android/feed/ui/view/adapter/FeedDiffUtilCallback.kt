/*
 * Compares two feed snapshots for DiffUtil. Rows match when both their runtime class and id agree,
 * and their contents match when the models are equal.
 */
package com.m360.android.feed.ui.view.adapter

import androidx.recyclerview.widget.DiffUtil

import com.m360.mobile.feed.ui.model.FeedItemUiModel

class FeedDiffUtilCallback(
    private val oldFeed: List<FeedItemUiModel>,
    private val newFeed: List<FeedItemUiModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldFeed.size

    override fun getNewListSize() = newFeed.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldFeed[oldItemPosition]
        val newItem = newFeed[newItemPosition]
        // Checking the class as well as the id keeps two item kinds that share an id from being
        // treated as one row.
        return oldItem::class == newItem::class && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldFeed[oldItemPosition]
        val newItem = newFeed[newItemPosition]
        return oldItem == newItem
    }
}
